/*
 * Handles the add-contact reply. It first hides the loading indicator, then closes with a success
 * toast on what 1 with code 100, shows the server message on what 1 otherwise, and shows a failure
 * toast on any other what.
 */
package unnamed;

import com.brivovo.wanshida.activity.AddContactAddressActivity;

public class AddContactCallback implements JsonResponseListener {

	final AddContactAddressActivity activity;

	public AddContactCallback(AddContactAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, String response) {
		AppUtils.dismissLoading();
		if (what == 1) {
			// This is a plain substring test, so a body with a space after the colon does not
			// match.
			if (response.contains("\"code\":100")) {
				AppUtils.showToast(activity, "添加联系人成功");
				// Result 100, as for an added address: the caller reloads the user's contacts.
				activity.setResult(100);
				activity.finish();
			} else {
				AppUtils.showJsonMessage(response, activity);
			}
		} else {
			AppUtils.showToast(activity, "添加联系人失败");
		}
	}
}
