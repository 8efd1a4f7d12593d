/*
 * A tap on the current-points entry starts IntegralDetailActivity, with no extras. The activity
 * that hosts the given MyselfFragment both builds the intent and starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.IntegralDetailActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Current points: opens the points detail.
 */
public class CurrentIntegralClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public CurrentIntegralClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), IntegralDetailActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
