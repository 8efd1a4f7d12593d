/*
 * Starts GetBackPassword1 from the given AccountSafeActivity on click. The Intent carries no
 * extras that mark which screen opened it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;
import com.brivovo.wanshida.activity.GetBackPassword1;

/**
 * Changes the password through the reset steps (account, code, new password).
 */
public class AccountSafePasswordListener implements OnClickListener {

	final AccountSafeActivity activity;

	public AccountSafePasswordListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GetBackPassword1.class);
		activity.startActivity(intent);
	}

}
