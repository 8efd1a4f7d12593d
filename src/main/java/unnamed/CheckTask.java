package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * The update check behind the update dialog: params[0] is the installed version. A newer server
 * version asks whether to update; otherwise the dialog says so and closes after a countdown.
 */
public class CheckTask extends AsyncTask<String, Void, UpdateInfo> {

	final MoreFragment fragment;
	private String version;
	private UpdateInfo updateInfo;

	// The second argument is not used.
	public CheckTask(MoreFragment fragment, Object unused) {
		this.fragment = fragment;
	}

	/** The server's update info (newCheckUpdate), or null when the request fails. */
	static UpdateInfo fetchUpdateInfo() {
		try {
			String json = AppUtils.requestJson(UrlBuilder.build("newCheckUpdate"));
			if (json != null && json.contains("\"code\":100")) {
				return new UpdateResponse(json).getUpdateInfo();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	@Override
	protected UpdateInfo doInBackground(String... params) {
		version = params[0];
		return fetchUpdateInfo();
	}

	@Override
	protected void onPostExecute(UpdateInfo info) {
		updateInfo = info;
		MoreFragment.setChecking(fragment, false);
		if (info == null || info.getVersion() == null) {
			MoreFragment.getDialogMessage(fragment).setText("检查更新失败，请稍后再试");
			MoreFragment.getDialogCancelButton(fragment).setVisibility(View.VISIBLE);
		} else if (AppUtils.isVersionNewer(version, info.getVersion())) {
			MoreFragment.getDialogMessage(fragment).setText("发现新版本V" + info.getVersion() + "，是否现在更新？");
			MoreFragment.getDialogSureButton(fragment).setVisibility(View.VISIBLE);
			MoreFragment.getDialogCancelButton(fragment).setVisibility(View.VISIBLE);
		} else {
			MoreFragment.getDialogMessage(fragment).setText("当前已是最新版本");
			MoreFragment.startCountdown(fragment);
		}
	}
}
