/*
 * A tap on the exchanged-gifts entry opens GiftOrderListActivity from the activity hosting the
 * MyselfFragment. It puts orderState "fin" into the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Exchanged gifts: the completed gift orders.
 */
public class ExchangeGiftClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public ExchangeGiftClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), GiftOrderListActivity.class);
		intent.putExtra("orderState", "fin");
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
