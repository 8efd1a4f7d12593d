/*
 * Click listener that reads the shop phone from ReservationDetailActivity and opens the dialer
 * with it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * Dials the shop of the reservation shown (nothing before the detail has loaded).
 */
public class CallClickListener implements View.OnClickListener {

	final ReservationDetailActivity activity;

	public CallClickListener(ReservationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = ReservationDetailActivity.getShopPhoneNumber(activity);
		// TextUtils.isEmpty treats null and "" alike, so either case skips the dial intent.
		if (!TextUtils.isEmpty(phone)) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
