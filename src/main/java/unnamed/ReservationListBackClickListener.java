/*
 * Closes the reservation list when its back control is tapped, through the activity's static
 * finishActivity helper rather than a direct finish.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * Closes my reservations.
 */
public class ReservationListBackClickListener implements View.OnClickListener {

	final ReservationListActivity activity;

	public ReservationListBackClickListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReservationListActivity.finishActivity(activity);
	}
}
