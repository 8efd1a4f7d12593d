package com.brivovo.wanshida.custom;

import unnamed.AppUtils;
import unnamed.OnShareListener;
import unnamed.PayoffCallback;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

/**
 * Base of the app's screens. Subclasses assign the top-bar buttons (topbar_left_btn,
 * topbar_right_btn) with findViewById.
 */
public class BaseActivity extends FragmentActivity {

	/** Request code of the login check before checkout. */
	private static final int REQUEST_LOGIN = 100;
	/** Result code LoginActivity sends a "checkLoginForResult" caller after a login. */
	private static final int RESULT_LOGGED_IN = 10;

	protected Button leftButton;
	protected Button rightButton;

	/** The checkout waiting for the login it asked for. */
	private PayoffCallback pendingCheckout;

	/** Carries out a share. */
	public void requestShare(OnShareListener listener) {
		listener.share();
	}

	/**
	 * Runs the checkout for a logged-in user. A guest is sent to the login screen first, and the
	 * checkout runs when that login succeeds.
	 */
	public void startCheckout(PayoffCallback callback) {
		if (AppUtils.currentUser == null) {
			pendingCheckout = callback;
			Intent intent = new Intent();
			intent.setClassName(this, "com.brivovo.wanshida.activity.LoginActivity");
			intent.putExtra("loginType", "checkLoginForResult");
			startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			callback.onConfirm();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN && pendingCheckout != null) {
			PayoffCallback callback = pendingCheckout;
			pendingCheckout = null;
			if (resultCode == RESULT_LOGGED_IN) {
				callback.onConfirm();
			}
		}
	}
}
