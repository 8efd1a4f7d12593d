/*
 * Starts the first password-recovery screen for a result with request code 2. That keeps its
 * result apart from registration, which uses code 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GetBackPassword1;
import com.brivovo.wanshida.activity.LoginActivity;

public class LoginForgotPasswordClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	public LoginForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GetBackPassword1.class);
		activity.startActivityForResult(intent, 2);
	}
	
}
