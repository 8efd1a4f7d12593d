/*
 * When the status popup closes, turns the title's arrow back down and fades the dimming cover out
 * before hiding it.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ReservationListActivity;
import com.brivovo.wanshida.tools.PopMenu;

/**
 * Undoes what StatusTitleClickListener changed when the status menu closes.
 */
public class StatusMenuDismissListener implements PopMenu.PopDismissListener {

	final ReservationListActivity activity;

	public StatusMenuDismissListener(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopDismiss() {
		ReservationListActivity.getTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.drop_down, 0);
		ReservationListActivity.getCoverView(activity).startAnimation(
				AnimationUtils.loadAnimation(activity, R.anim.fade_out_anim));
		// Hidden as GONE so the cover takes no space and gets no touches once the menu is closed.
		ReservationListActivity.getCoverView(activity).setVisibility(View.GONE);
	}
}
