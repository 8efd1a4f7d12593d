/*
 * Starts BindPhone1 from the given AccountSafeActivity on click, with no extras. Nothing here
 * finishes the security menu, so it stays open underneath.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;
import com.brivovo.wanshida.activity.BindPhone1;

/**
 * Opens the first phone-binding step.
 */
public class AccountSafeBindPhoneListener implements OnClickListener {

	final AccountSafeActivity activity;

	public AccountSafeBindPhoneListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindPhone1.class);
		activity.startActivity(intent);
	}

}
