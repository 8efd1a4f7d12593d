/*
 * On the list's load-more gesture, moves to the next page and loads it, and does nothing once the
 * activity reports no further pages.
 */
package unnamed;

import com.brivovo.wanshida.activity.ReservationListActivity;
import com.brivovo.wanshida.tools.XListView;

/**
 * Loads the next page of my reservations while there is one.
 */
public class ReservationLoadMoreListener implements XListView.IOnLoadMoreListener {

	final ReservationListActivity activity;

	public ReservationLoadMoreListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (ReservationListActivity.hasMore(activity)) {
			// nextPage runs first so the load asks for the new page.
			ReservationListActivity.nextPage(activity);
			ReservationListActivity.loadReservations(activity);
		}
	}
}
