/*
 * Sends the fromIntegralDetail broadcast, then finishes the points detail screen.
 * MainTabBroadcastReceiver answers that action by switching the main tabs to index 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.IntegralDetailActivity;

public class IntegralDetailGiftTabClickListener implements OnClickListener {
	
	final IntegralDetailActivity activity;
	
	public IntegralDetailGiftTabClickListener(IntegralDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("fromIntegralDetail"));
		IntegralDetailActivity.getThisActivity(activity).finish();
	}
	
}
