/*
 * Opens the registration screen for a result with request code 1. That is distinct from the code 2
 * used for password recovery, so the login activity can route the returned result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.RegistActivity;

public class LoginRegisterClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	public LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegistActivity.class);
		activity.startActivityForResult(intent, 1);
	}
	
}
