/*
 * Click handler on the profile fragment that starts the reservation list screen. It uses the
 * fragment's host activity both as the intent's context and as the activity that launches it, and
 * passes no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MyselfFragment;
import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * Opens the user's reservations.
 */
public class ReserveClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public ReserveClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), ReservationListActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
