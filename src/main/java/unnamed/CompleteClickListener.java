package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.ReservationCompleteActivity;
import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * "查看我的预订": the main screen turns to the myself tab, and my reservations open over it.
 */
public class CompleteClickListener implements View.OnClickListener {

	final ReservationCompleteActivity activity;

	public CompleteClickListener(ReservationCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("fromReserveCompleteToDetail"));
		activity.startActivity(new Intent(activity, ReservationListActivity.class));
		activity.finish();
	}
}
