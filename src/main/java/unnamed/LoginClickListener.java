/*
 * Passes the click to LoginActivity.finishActivity for the login activity this listener holds.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LoginActivity;

public class LoginClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.finishActivity(activity);
	}
	
}
