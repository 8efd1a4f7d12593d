/*
 * Starts the online payment screen for the order on the detail page, passing the order id and the
 * amount.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

import onlinepay.PayActivity;

/**
 * 支付未付款的订单：打开在线支付（请求码 0，支付成功时结果为 1）。
 */
public class PayClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	public PayClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("orderId", OrderDetailActivity.getOrderId(activity));
		// The amount is the text of the total price view, so it carries whatever formatting that
		// view shows.
		intent.putExtra("amount", OrderDetailActivity.getTotalPriceView(activity).getText().toString());
		// Request code 0 lets the detail page tell this result apart in onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
