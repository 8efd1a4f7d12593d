package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * Closes my reservations.
 */
public class ListBackClickListener implements View.OnClickListener {

	final ReservationListActivity activity;

	public ListBackClickListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReservationListActivity.finishActivity(activity);
	}
}
