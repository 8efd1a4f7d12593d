/*
 * Handles the server reply to a reservation cancel request, treating success, a server-side error
 * and a failed request separately.
 */
package unnamed;

import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * Reply of cancelReserve: on success the detail closes with result 100, so my reservations reload.
 */
public class CancelReserveCallback implements JsonResponseListener {

	final ReservationDetailActivity activity;

	public CancelReserveCallback(ReservationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String json) {
		if (status == 1 && json.contains("\"code\":100")) {
			AppUtils.showToast(activity, "预约已取消");
			// The result is set before finishing so the caller receives 100.
			activity.setResult(100);
			ReservationDetailActivity.finishActivity(activity);
		} else if (status == 1) {
			AppUtils.showJsonMessage(json, activity);
		} else {
			AppUtils.showToast(activity, "取消预约失败，请重试");
		}
	}
}
