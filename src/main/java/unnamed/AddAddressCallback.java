/*
 * Handles the server reply to an add-address request. A reply counts as a success only when `what`
 * is 1 and the body contains `"code":100`. On success it shows a confirmation toast, returns
 * result code 100 and closes the activity; otherwise it shows the server's message or a failure
 * toast.
 */
package unnamed;

import com.brivovo.wanshida.activity.AddContactAddressActivity;

public class AddAddressCallback implements JsonResponseListener {

	final AddContactAddressActivity activity;

	public AddAddressCallback(AddContactAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, String response) {
		// The loading indicator is dismissed first, so it goes away on every branch, including
		// failures.
		AppUtils.dismissLoading();
		if (what == 1) {
			if (response.contains("\"code\":100")) {
				AppUtils.showToast(AddContactAddressActivity.getInstance(),
						"添加收货地址成功");
				activity.setResult(100);
				activity.finish();
			} else {
				AppUtils.showJsonMessage(response,
						AddContactAddressActivity.getInstance());
			}
		} else {
			AppUtils.showToast(AddContactAddressActivity.getInstance(),
					"添加收货地址失败");
		}
	}

}
