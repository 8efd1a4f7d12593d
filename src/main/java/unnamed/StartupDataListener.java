/*
 * Replaces the contents of BranchRegistry.branches with the parsed branch list when the reply's
 * code is 100; a null or empty body or any other code leaves the registry unchanged, and status is
 * not read.
 */
package unnamed;

import com.brivovo.wanshida.activity.AppStartActivity;

public class StartupDataListener implements JsonResponseListener {
	final AppStartActivity activity;

	public StartupDataListener(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String body) {
		if (body != null && body.length() > 0) {
			BranchListResponse response = new BranchListResponse(body);
			if (response.code == 100) {
				BranchRegistry.branches.clear();
				for (Branch branch : response.branches) {
					BranchRegistry.branches.add(branch);
				}
			}
		}

	}
}
