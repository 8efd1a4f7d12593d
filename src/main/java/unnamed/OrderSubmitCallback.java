/*
 * Handles the order-submission reply for PayoffActivity. It closes the loading dialog, then either
 * passes the new orderId from data on, shows the server's message, or toasts a network failure.
 */
package unnamed;

import org.json.JSONObject;

import com.brivovo.wanshida.activity.PayoffActivity;

public class OrderSubmitCallback implements JsonResponseListener {

	final PayoffActivity activity;

	public OrderSubmitCallback(PayoffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String response) {
		AppUtils.dismissLoading();
		if (status == 1 && response.contains("\"code\":100")) {
			try {
				PayoffActivity.onOrderPlaced(activity,
						new JSONObject(response).getJSONObject("data").getString("orderId"));
			} catch (Exception e) {
				Logger.logException(e);
			}
		} else if (status == 1) {
			AppUtils.showJsonMessage(response, activity);
		} else {
			AppUtils.showToast(activity, "提交订单失败，请检查网络");
		}
	}
}
