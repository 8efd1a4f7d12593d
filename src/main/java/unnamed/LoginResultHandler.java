/*
 * Turns LoginRequestRunnable's messages into UI on the handler's own thread. Every message first
 * dismisses the loading dialog. Then 1 shows success and may close, 2 toasts the server text, and
 * 3 toasts a generic failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.LoginActivity;

@SuppressLint("HandlerLeak")
public class LoginResultHandler extends Handler {
	
	final LoginActivity activity;
	
	public LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AppUtils.dismissLoading();
		if (msg.what == 1) {
			AppUtils.showToast(activity, "登录成功");
			// A null login type leaves the screen open after the success toast.
			// checkLoginForResult also sets result code 10 before finishing.
			if (LoginActivity.getLoginType(activity) != null) {
				if (LoginActivity.getLoginType(activity).equals("checkLoginForResult")) {
					Logger.debug(LoginActivity.getTag(activity), LoginActivity.getTag(activity) + " checkLoginForResult ");
					activity.setResult(10);
					activity.finish();
				} else {
					activity.finish();
				}
			} else {
				Logger.warn(LoginActivity.getTag(activity), "loginType == null");
			}
		} else if (msg.what == 2) {
			AppUtils.showToast(activity, msg.obj.toString());
		} else if (msg.what == 3) {
			AppUtils.showToast(activity, "登录失败,请重试");
		}
	}
	
}
