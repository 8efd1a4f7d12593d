/*
 * Brings the main tab screen back on its first tab with a refresh flag, then closes this
 * completion screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.ReservationCompleteActivity;

/**
 * "继续购物": back to the main screen's home tab.
 */
public class ShoppingClickListener implements View.OnClickListener {

	final ReservationCompleteActivity activity;

	public ShoppingClickListener(ReservationCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.brivovo.wanshida.activity.MainTabFragment");
		// CLEAR_TOP with SINGLE_TOP reuses an existing main screen and removes the screens above
		// it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("tab_index", 0);
		intent.putExtra("fresh", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
