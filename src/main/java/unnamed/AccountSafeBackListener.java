/*
 * Finishes the AccountSafeActivity passed to its constructor when the view it is set on is
 * clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;

/**
 * Closes the account security menu.
 */
public class AccountSafeBackListener implements OnClickListener {

	final AccountSafeActivity activity;

	public AccountSafeBackListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
