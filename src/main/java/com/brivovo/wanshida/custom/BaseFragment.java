package com.brivovo.wanshida.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments: keeps the Activity the fragment is attached to.
 */
public class BaseFragment extends Fragment {

	protected Activity attachedActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attachedActivity = activity;
	}
}
