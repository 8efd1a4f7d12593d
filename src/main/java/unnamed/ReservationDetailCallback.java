/*
 * Handles the reservation detail reply: on success the parsed data is bound and the method
 * returns; every other path ends by replacing the whole view with the failure view.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * Reply of reserveDetail: binds the reservation, or shows the server's message and the failure view.
 */
public class ReservationDetailCallback implements JsonResponseListener {

	final ReservationDetailActivity activity;

	public ReservationDetailCallback(ReservationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String json) {
		AppUtils.dismissLoading();
		// Success needs status 1 and the code 100 marker, found by a plain text search of the
		// body.
		if (status == 1 && json.contains("\"code\":100")) {
			try {
				ReservationDetailActivity.bindDetail(activity,
						new ReservationDetail(new JSONObject(json).getJSONObject("data")));
				// Returning here skips the failure view; a JSONException instead falls through to
				// it.
				return;
			} catch (JSONException e) {
				Logger.logException(e);
			}
		} else if (status == 1) {
			// Only replies with status 1 have a server message shown; other statuses go straight
			// to the failure view.
			AppUtils.showJsonMessage(json, activity);
		}
		ReservationDetailActivity.getWholeView(activity).removeAllViews();
		ReservationDetailActivity.getWholeView(activity).addView(EmptyViewFactory.create(activity, 1));
	}
}
