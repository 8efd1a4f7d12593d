/*
 * Starts BindWeiboActivity from the given AccountSafeActivity on click, with no extras. The
 * security menu stays open beneath it, since nothing here finishes it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AccountSafeActivity;
import com.brivovo.wanshida.activity.BindWeiboActivity;

/**
 * Opens the weibo binding screen.
 */
public class AccountSafeWeiboListener implements OnClickListener {

	final AccountSafeActivity activity;

	public AccountSafeWeiboListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindWeiboActivity.class);
		activity.startActivity(intent);
	}

}
