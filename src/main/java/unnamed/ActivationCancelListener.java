package unnamed;

import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.RegistActivity;

/**
 * Activation declined: closes registration and login; the new user stays logged in.
 */
public class ActivationCancelListener implements CancelCallback {

	final RegistActivity activity;

	public ActivationCancelListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
		if (LoginActivity.instance != null) {
			LoginActivity.instance.finish();
		}
	}

}
