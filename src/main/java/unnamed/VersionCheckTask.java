package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * The silent check when the more tab opens: params[0] is the installed version; the new-version
 * mark shows when the server has a newer one.
 */
public class VersionCheckTask extends AsyncTask<String, Void, Boolean> {

	final MoreFragment fragment;

	// The second argument is not used.
	public VersionCheckTask(MoreFragment fragment, Object unused) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		UpdateInfo info = CheckTask.fetchUpdateInfo();
		return info != null && info.getVersion() != null
				&& AppUtils.isVersionNewer(params[0], info.getVersion());
	}

	@Override
	protected void onPostExecute(Boolean newer) {
		MoreFragment.getVersionImage(fragment).setVisibility(newer ? View.VISIBLE : View.GONE);
		MoreFragment.setVersionCheckTask(fragment, null);
	}
}
