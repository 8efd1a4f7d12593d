/*
 * Cancel button listener shared by the order and reservation detail screens. The constructor used
 * decides which screen it serves, and the click dispatches on whichever field is non-null.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;
import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * 取消未付款的订单或预约：先弹出确认对话框。
 */
public class CancelClickListener implements View.OnClickListener {

	final OrderDetailActivity orderActivity;
	/**
	 * Exactly one of the two fields is non-null, fixed by the constructor chosen.
	 */
	final ReservationDetailActivity reserveActivity;

	public CancelClickListener(OrderDetailActivity activity) {
		this.orderActivity = activity;
		this.reserveActivity = null;
	}

	public CancelClickListener(ReservationDetailActivity activity) {
		this.orderActivity = null;
		this.reserveActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (orderActivity != null) {
			orderActivity.showCancelDialog();
		} else {
			ReservationDetailActivity.showCancelDialog(reserveActivity, reserveActivity);
		}
	}
}
