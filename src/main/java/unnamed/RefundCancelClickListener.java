/*
 * Tapping shows a confirmation dialog with this object as its callback; only confirming sends the
 * "refundOrder" change through OrderChangeCallback, along with the refund notice text.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 取消已在线支付的订单，确认后退款。
 */
public class RefundCancelClickListener implements View.OnClickListener, ConfirmCallback {

	final OrderDetailActivity activity;

	public RefundCancelClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ConfirmDialog().create(activity, "您确认取消本次订单吗？\n已支付的金额将退回原支付账户", this).show();
	}

	@Override
	public void onConfirm() {
		OrderChangeCallback.send(activity, "refundOrder", "订单已取消，款项将退回原支付账户");
	}
}
