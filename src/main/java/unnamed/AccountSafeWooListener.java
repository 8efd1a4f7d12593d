/*
 * Starts BindWooAccountActivity from the given AccountSafeActivity on click, with no extras. The
 * security menu stays open beneath it, since nothing here finishes it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;
import com.brivovo.wanshida.activity.BindWooAccountActivity;

/**
 * Opens the Woo points-account binding.
 */
public class AccountSafeWooListener implements OnClickListener {

	final AccountSafeActivity activity;

	public AccountSafeWooListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindWooAccountActivity.class);
		activity.startActivity(intent);
	}

}
