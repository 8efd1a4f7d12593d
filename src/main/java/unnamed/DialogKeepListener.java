/*
 * Only dismisses the activity's cancel dialog and sends nothing. It closes the same dialog that
 * DialogConfirmCancelListener closes.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 取消订单对话框的 "暂不取消"。
 */
public class DialogKeepListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	public DialogKeepListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OrderDetailActivity.getCancelDialog(activity).dismiss();
	}
}
