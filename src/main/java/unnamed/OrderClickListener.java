/*
 * Opens the order list from the fragment this listener is set on.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivovo.wanshida.activity.OrderListActivity;

/**
 * 我的订单：全部订单。
 * Takes the support Fragment (MyselfFragment) it is set on.
 */
public class OrderClickListener implements View.OnClickListener {

	final Fragment fragment;

	public OrderClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// No state extra is added here, unlike the unfinished-order button, which sends "1,2".
		fragment.startActivity(new Intent(fragment.getActivity(), OrderListActivity.class));
	}
}
