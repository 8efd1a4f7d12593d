/*
 * Asks for confirmation before requesting a refund on a paid order. The click shows the dialog,
 * and onConfirm sends applyReturn through OrderChangeCallback.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 已付款订单申请退款。
 */
public class PayoffApplyListener implements View.OnClickListener, ConfirmCallback {

	final OrderDetailActivity activity;
	final OrderInfo order;

	public PayoffApplyListener(OrderDetailActivity activity, OrderInfo order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// The dialog text names the order number, and this listener itself is passed as the
		// confirm callback.
		new ConfirmDialog().create(activity, "确认为订单 " + order.getOrderNo() + " 申请退款吗？", this).show();
	}

	@Override
	public void onConfirm() {
		OrderChangeCallback.send(activity, "applyReturn", "退款申请已提交");
	}
}
