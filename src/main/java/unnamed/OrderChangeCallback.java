/*
 * Sends a request that changes the order shown on the detail page, then handles the reply. send
 * shows the loading dialog, builds the URL from the action name, the current user's uid and the
 * page's order id, and hands a new callback to HttpRequest. onResponse closes the dialog, then
 * either reports success and closes the page, shows the server's message, or toasts a network
 * failure.
 */
package unnamed;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 取消订单、退款、申请退款的回复：成功时提示，结果 18 告诉上一页订单已变更，关闭详情页。
 */
public class OrderChangeCallback implements JsonResponseListener {

	final OrderDetailActivity activity;
	final String successText;

	public OrderChangeCallback(OrderDetailActivity activity, String successText) {
		this.activity = activity;
		this.successText = successText;
	}

	/** Sends the order action (cancelOrder, refundOrder, applyReturn) for the page's order. */
	public static void send(OrderDetailActivity activity, String action, String successText) {
		AppUtils.showLoading(activity);
		String url = UrlBuilder.build(action, "uid", AppUtils.currentUser.getUid(), "orderId",
				OrderDetailActivity.getOrderId(activity));
		new HttpRequest().request(url, new OrderChangeCallback(activity, successText));
	}

	@Override
	public void onResponse(int status, String response) {
		AppUtils.dismissLoading();
		// Success is a plain text search for "code":100 in the body, not a JSON parse.
		if (status == 1 && response.contains("\"code\":100")) {
			AppUtils.showToast(activity, successText);
			activity.onResult(true);
			activity.finish();
		} else if (status == 1) {
			AppUtils.showJsonMessage(response, activity);
		} else {
			AppUtils.showToast(activity, "网络连接失败，请稍后重试");
		}
	}
}
