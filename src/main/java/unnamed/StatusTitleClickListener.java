/*
 * A title click fades in the dimming cover, drops the status menu and flips the title arrow up.
 * StatusMenuDismissListener reverses each of these steps when the menu closes.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ReservationListActivity;

/**
 * Opens the status menu under the title and dims the list.
 */
public class StatusTitleClickListener implements View.OnClickListener {

	final ReservationListActivity activity;

	public StatusTitleClickListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReservationListActivity.getCoverView(activity).startAnimation(
				AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim));
		ReservationListActivity.getCoverView(activity).setVisibility(View.VISIBLE);
		// The menu is anchored to the up-line view, so it drops down from just below that line.
		ReservationListActivity.getStatusMenu(activity).showAsDropDown(ReservationListActivity.getUpLine(activity));
		ReservationListActivity.getTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.drop_up, 0);
	}
}
