/*
 * Starts AccountSafeActivity, with no extras, from the activity that hosts the given
 * MyselfFragment on each click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Opens the account security menu.
 */
public class AccountClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public AccountClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The host is fetched twice: once for the Intent's context and once to start the activity.
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), AccountSafeActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
