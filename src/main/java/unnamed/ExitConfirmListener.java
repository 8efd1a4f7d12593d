/*
 * Handles the confirm button of an exit dialog. It always closes the dialog, and only when the
 * activity reports it should exit does it log out and finish the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.brivovo.wanshida.activity.WelcomeActivity;

public class ExitConfirmListener implements View.OnClickListener {

	final WelcomeActivity activity;
	final Dialog dialog;

	public ExitConfirmListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (WelcomeActivity.shouldExit(activity)) {
			AppUtils.logout(WelcomeActivity.getContext(activity));
			activity.finish();
		}
	}
}
