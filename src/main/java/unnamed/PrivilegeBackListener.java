/*
 * Back button handler that finishes the privilege list activity and returns to the previous
 * screen.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.PrivilegeActivity;

/**
 * Closes the privilege list.
 */
public class PrivilegeBackListener implements View.OnClickListener {

	final PrivilegeActivity activity;

	public PrivilegeBackListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
