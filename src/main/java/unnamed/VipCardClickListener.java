/*
 * Starts a VipCardTask for the current user's uid when a network is available, giving it the host
 * activity for the loading dialog and the result. Otherwise only a no-network toast shows.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Shows the user's membership card.
 */
public class VipCardClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public VipCardClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(MyselfFragment.getHostActivity(fragment))) {
			new VipCardTask(MyselfFragment.getHostActivity(fragment)).execute(AppUtils.currentUser.getUid());
		} else {
			AppUtils.showToast(MyselfFragment.getHostActivity(fragment), "无网络，请检查设备网络状况");
		}
	}

}
