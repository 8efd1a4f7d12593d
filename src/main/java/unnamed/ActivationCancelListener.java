package unnamed;

import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.RegistActivity;

/**
 * Activation declined: closes registration and login; the new user stays logged in, so a
 * checkout's login answers 10 as after a login (LoginResultHandler).
 */
public class ActivationCancelListener implements ConfirmCallback {

	final RegistActivity activity;

	public ActivationCancelListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
		if (LoginActivity.instance != null) {
			if ("checkLoginForResult".equals(LoginActivity.getLoginType(LoginActivity.instance))) {
				LoginActivity.instance.setResult(10);
			}
			LoginActivity.instance.finish();
		}
	}

}
