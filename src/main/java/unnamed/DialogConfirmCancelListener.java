/*
 * The dialog is dismissed first. Then OrderChangeCallback.send is asked for the "cancelOrder"
 * change on the activity, and "订单已取消" is passed along.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 取消订单对话框的 "确认取消"：取消未付款的订单。
 */
public class DialogConfirmCancelListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	public DialogConfirmCancelListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OrderDetailActivity.getCancelDialog(activity).dismiss();
		OrderChangeCallback.send(activity, "cancelOrder", "订单已取消");
	}
}
