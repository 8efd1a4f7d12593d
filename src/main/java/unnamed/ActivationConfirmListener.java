package unnamed;

import android.content.Intent;

import com.brivovo.wanshida.activity.BindPhone1;
import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.RegistActivity;

/**
 * "激活" after registration: opens the phone binding and closes registration and login (the new
 * user is already logged in).
 */
public class ActivationConfirmListener implements ConfirmCallback {

	final RegistActivity activity;

	public ActivationConfirmListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startActivity(new Intent(activity, BindPhone1.class));
		activity.finish();
		if (LoginActivity.instance != null) {
			LoginActivity.instance.finish();
		}
	}

}
