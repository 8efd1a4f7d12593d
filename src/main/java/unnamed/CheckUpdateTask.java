/*
 * Checks for an app update in the background and reports the result on the UI thread.
 * `onPreExecute` seeds an empty `UpdateInfo`, and `doInBackground` replaces it with the parsed
 * server reply, or with null on an empty reply or any exception. It then compares versions and
 * records the apk URL, status and launch config. `onPostExecute` shows the update dialog only when
 * a newer version was found.
 */
package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.WelcomeActivity;
import com.brivovo.wanshida.custom.ApplicationManager;

public class CheckUpdateTask extends
	AsyncTask<String, Void, Boolean> {

    final WelcomeActivity activity;
    
    private CheckUpdateTask(WelcomeActivity activity) {
	this.activity = activity;
    }

    // The listener argument is not used.
    public CheckUpdateTask(WelcomeActivity activity, WelcomeEnterListener listener) {
	this(activity);
    }

    protected Boolean checkUpdate(String... params) {
	boolean hasUpdate = false;
	// `params[0]` is the running app's version; calling `execute()` with no arguments would throw
	// here.
	String version = params[0];
	try {

	    String json = AppUtils.requestJson(UrlBuilder
		    .build("newCheckUpdate"));
	    // 解析更新参数
	    if (json != null && json.length() > 0) {
		WelcomeActivity.setUpdateInfo(activity, new UpdateResponse(json).getUpdateInfo());
	    } else {
		WelcomeActivity.setUpdateInfo(activity, null);
	    }
	} catch (Exception e) {
	    WelcomeActivity.setUpdateInfo(activity, null);
	}

	// When the info or its version is null, `hasUpdate` stays false and the apk URL and status are
	// left untouched.
	if (WelcomeActivity.getUpdateInfo(activity) != null
		&& WelcomeActivity.getUpdateInfo(activity).getVersion() != null) {

	    hasUpdate = AppUtils.isVersionNewer(version,
		    WelcomeActivity.getUpdateInfo(activity).getVersion());

	    final String apkUrl = WelcomeActivity.getUpdateInfo(
		    activity).getApkUrl();

	    if (apkUrl != null && !"".equals(apkUrl)) {
		// ApplicationManager.apkUrl is replaced only by a non-empty apkUrl.
		ApplicationManager.apkUrl = apkUrl;
	    }
	    WelcomeActivity.setUpdateStatus(activity, WelcomeActivity.getUpdateInfo(activity).getStatus());
	    
	}

	// This runs on the background thread and also applies when the version is null, as long as the
	// parsed info exists.
	if (WelcomeActivity.getUpdateInfo(activity) != null) {
	    WelcomeActivity.setLaunchConfig(activity, WelcomeActivity.getUpdateInfo(activity));
	    WelcomeActivity.applyLaunchConfig(activity, WelcomeActivity.getUpdateInfo(activity));
	}
	return hasUpdate;
    }

    @Override
    protected void onPreExecute() {
	WelcomeActivity.setUpdateInfo(activity, new UpdateInfo());
	super.onPreExecute();
    }

    protected void handleUpdateResult(Boolean result) {
	// `AsyncTask`'s own `onPostExecute` does nothing; `result` always comes from `checkUpdate`, so
	// the unboxing below cannot meet null.
	super.onPostExecute(result);
	if (result) {
	    WelcomeActivity.showUpdateDialog(activity);
	}
    }

    @Override
    protected Boolean doInBackground(String... params) {
	return checkUpdate(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
	handleUpdateResult(result);
    }
}
