package com.brivovo.wanshida.custom;

import unnamed.OnShareListener;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

/**
 * Base of the app's screens. Subclasses assign the top-bar buttons (topbar_left_btn,
 * topbar_right_btn) with findViewById.
 */
public class BaseActivity extends FragmentActivity {

	protected Button leftButton;
	protected Button rightButton;

	/** Carries out a share. */
	public void requestShare(OnShareListener listener) {
		listener.share();
	}
}
