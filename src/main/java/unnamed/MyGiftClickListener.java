/*
 * Opens the gift order list from the 我的 tab and asks for orders in every state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * My gifts: every gift order.
 */
public class MyGiftClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public MyGiftClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), GiftOrderListActivity.class);
		// orderState "all" asks for the unfiltered list. The fragment's host activity is used both
		// to build the Intent and to start it.
		intent.putExtra("orderState", "all");
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
