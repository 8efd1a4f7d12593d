/*
 * Maps a tapped row to its ReservationDetail and passes only the reservation id on to the detail
 * screen, which is started for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.ReservationDetailActivity;
import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * Opens the tapped reservation's detail (request 3; its result 100 refreshes the list).
 */
public class ReservationItemClickListener implements AdapterView.OnItemClickListener {

	final ReservationListActivity activity;

	public ReservationItemClickListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position包含HeaderView,所以要进行减1
		ReservationDetail rd = (ReservationDetail) ReservationListActivity.getReservations(activity).get(position - 1);
		Intent intent = new Intent(activity, ReservationDetailActivity.class);
		intent.putExtra("reserve_id", rd.getReserveId());
		// The list activity's result handling must match request code 3; the detail screen gets
		// everything else from its own reserveDetail reply.
		activity.startActivityForResult(intent, 3);
	}
}
