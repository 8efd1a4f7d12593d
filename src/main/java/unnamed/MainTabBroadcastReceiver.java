/*
 * Switches the main tab host to the tab chosen by the broadcast action. fromLoginActivityBack
 * selects 0, fromIntegralDetail selects 4 and fromReserveCompleteToDetail selects 2; any other
 * action is only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivovo.wanshida.activity.MainTabFragment;

public class MainTabBroadcastReceiver extends BroadcastReceiver {
	
	final MainTabFragment fragment;
	
	public MainTabBroadcastReceiver(MainTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug(MainTabFragment.getTag(fragment), "收到广播！");
		if (action.equals("fromLoginActivityBack")) {
			MainTabFragment.getTabHost(fragment).setCurrentTab(0);
		} else if (action.equals("fromIntegralDetail")) {
			MainTabFragment.getTabHost(fragment).setCurrentTab(4);
		} else if (action.equals("fromReserveCompleteToDetail")) {
			MainTabFragment.getTabHost(fragment).setCurrentTab(2);
		}
	}
	
}
