/*
 * Fills each reservation row from a ReservationDetail, reusing the recycled view when there is
 * one. The status shown is looked up in the reservation_states string array.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ReservationListActivity;

import java.util.List;

/**
 * Rows of my reservations (ReservationDetail): day and time, branch, persons, status.
 */
public class ReservationAdapter extends ItemListAdapter {

	final ReservationListActivity activity;

	public ReservationAdapter(ReservationListActivity activity, List items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the list's layout parameters
			// while leaving the adapter view to add the row.
			convertView = LayoutInflater.from(activity).inflate(R.layout.reservation_list_item, parent, false);
		}
		// Status is a 1-based number in text, mapped to a 0-based array index: "2" reads element
		// 1, and a value that is not a number or falls outside the array throws.
		ReservationDetail rd = (ReservationDetail) items.get(position);
		((TextView) convertView.findViewById(R.id.reservation_item_time)).setText(rd.getDate() + "   "
				+ AppUtils.getWeekdayName(rd.getWeekday()) + "   " + rd.getTime());
		((TextView) convertView.findViewById(R.id.reservation_item_branch)).setText(rd.getBranch() + "   "
				+ rd.getPersonCount() + "人");
		((TextView) convertView.findViewById(R.id.reservation_item_status)).setText(activity.getResources()
				.getStringArray(R.array.reservation_states)[Integer.parseInt(rd.getStatus()) - 1]);
		return convertView;
	}
}
