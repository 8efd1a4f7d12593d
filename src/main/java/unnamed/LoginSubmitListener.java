/*
 * Checks the trimmed username and password before logging in. If either is empty or contains a
 * space, a toast is shown; otherwise login runs only when a network is available.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LoginActivity;

public class LoginSubmitListener implements OnClickListener {
	
	final LoginActivity activity;
	
	public LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.setEmail(activity, LoginActivity.getEmailEdit(activity).getText().toString().trim());
		LoginActivity.setPassword(activity, LoginActivity.getPasswordEdit(activity).getText().toString().trim());
		if (LoginActivity.getEmail(activity).equals("") || LoginActivity.getPassword(activity).equals("")) {
			AppUtils.showToast(activity, "用户名和密码不能为空");
		} else if (LoginActivity.getEmail(activity).contains(" ") || LoginActivity.getPassword(activity).contains(" ")) {
			AppUtils.showToast(activity, "用户名和密码不能包含空格");
		} else {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				activity.login();
			} else {
				AppUtils.showToast(activity, "无网络，请检查设备网络状况");
			}
		}
	}
	
}
