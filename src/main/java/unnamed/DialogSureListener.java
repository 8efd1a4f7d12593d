package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * "确定" in the update dialog: closes it and opens the new version's download page outside the app.
 */
public class DialogSureListener implements View.OnClickListener {

	final MoreFragment fragment;

	public DialogSureListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.getUpdateDialog(fragment).dismiss();
		UpdateInfo info = MoreFragment.getCheckTask(fragment).getUpdateInfo();
		if (info != null && !TextUtils.isEmpty(info.getDownloadUrl())) {
			MoreFragment.getHostActivity(fragment).startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
		}
	}
}
