/*
 * Click handler on the profile fragment's total-points entry. It starts the points detail screen
 * with the fragment's host activity as both context and launcher, and passes no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.IntegralDetailActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Total points: opens the points detail.
 */
public class TotalIntegralClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public TotalIntegralClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), IntegralDetailActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
