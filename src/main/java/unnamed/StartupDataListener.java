package unnamed;

import com.brivovo.wanshida.activity.AppStartActivity;

import java.util.List;

public class StartupDataListener implements JsonResponseListener {
	final AppStartActivity activity;

	public StartupDataListener(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int operation, String jsonObject) {
		// The list is replaced only on code 100. Empty input or any other code keeps the previous
		// branches.
		if (jsonObject != null && jsonObject.length() > 0) {
			JsonResponse response = new JsonResponse(jsonObject);
			if (response.code == 100) {
				BranchRegistry.branches.clear();
				for (Branch branch : (List<Branch>) response.branches) {
					BranchRegistry.branches.add(branch);
				}
			}
		}

	}
}
