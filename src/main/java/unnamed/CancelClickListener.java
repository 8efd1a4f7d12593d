package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 取消未付款的订单：先弹出确认对话框。
 */
public class CancelClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	public CancelClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCancelDialog();
	}
}
