package unnamed;

import com.brivovo.wanshida.activity.ReservationListActivity;
import com.brivovo.wanshida.tools.PopMenu;

/**
 * Shows the reservations of the chosen status (menu index 0 current, 1 history).
 */
public class StatusMenuItemClickListener implements PopMenu.OnPopItemClickListener {

	final ReservationListActivity activity;

	public StatusMenuItemClickListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopItemClick(int index) {
		ReservationListActivity.selectStatus(activity, index);
	}
}
