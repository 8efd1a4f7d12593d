/*
 * Back button handler for the privilege detail screen. A click finishes that activity and returns
 * to whatever screen opened it.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.PrivilegeDetailActivity;

/**
 * Closes the privilege detail.
 */
public class PrivilegeDetailBackListener implements View.OnClickListener {

	final PrivilegeDetailActivity activity;

	public PrivilegeDetailBackListener(PrivilegeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
