package unnamed;

import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * "确定" of the cancel dialog: cancels the reservation on the server.
 */
public class CancelConfirmCallback implements ConfirmCallback {

	final ReservationDetailActivity activity;

	public CancelConfirmCallback(ReservationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		ReservationDetailActivity.cancelReservation(activity);
	}
}
