/*
 * Closes the reservation completion screen when its back control is tapped, returning to the
 * screen beneath it.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ReservationCompleteActivity;

/**
 * Closes the completion screen.
 */
public class ReservationCompleteBackListener implements View.OnClickListener {

	final ReservationCompleteActivity activity;

	public ReservationCompleteBackListener(ReservationCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
