/*
 * Opens the order list filtered to unfinished orders.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivovo.wanshida.activity.OrderListActivity;

/**
 * 未完成的订单：待付款和已付款的。
 * Takes the support Fragment (MyselfFragment) it is set on.
 */
public class NotCompleteOrderClickListener implements View.OnClickListener {

	final Fragment fragment;

	public NotCompleteOrderClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
		// "1,2" is a comma-separated list of OrderInfo states: 1 is 待付款 and 2 is 已付款.
		intent.putExtra("state", "1,2");
		// Both building and starting the Intent go through the fragment, so it must be attached to
		// an activity when the button is clicked.
		fragment.startActivity(intent);
	}
}
