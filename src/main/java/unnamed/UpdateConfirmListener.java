/*
 * Handles the confirm button of the update dialog. The dialog is always closed. Only when a
 * non-empty download URL exists does it open the URL with `ACTION_VIEW`, log out and finish the
 * activity; otherwise the activity stays open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivovo.wanshida.activity.WelcomeActivity;

public class UpdateConfirmListener implements View.OnClickListener {

	final WelcomeActivity activity;
	final Dialog dialog;

	public UpdateConfirmListener(WelcomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (WelcomeActivity.getUpdateInfo(activity) != null
				&& WelcomeActivity.getUpdateInfo(activity).getDownloadUrl() != null
				&& !"".equals(WelcomeActivity.getUpdateInfo(activity)
						.getDownloadUrl())) {

			Uri uri = Uri.parse(WelcomeActivity.getUpdateInfo(activity)
					.getDownloadUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			AppUtils.logout(WelcomeActivity.getContext(activity));
			activity.finish();
		}
	}
}
