package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.GetBackPassword3;

/**
 * Shows the outcome of GetBackPasswordTask. On success a logged-in user keeps the new password for
 * the next automatic login, and the screen closes.
 */
@SuppressLint("HandlerLeak")
public class PasswordResetHelper extends Handler {

	final GetBackPassword3 activity;

	public PasswordResetHelper(GetBackPassword3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AppUtils.dismissLoading();
		if (msg.what == 1) {
			if (AppUtils.currentUser != null && GetBackPassword3.getUserId(activity).equals(AppUtils.currentUser.getUid())) {
				AppUtils.currentUser.setPassword(GetBackPassword3.getPassword(activity));
			}
			AppUtils.showToast(activity, "密码修改成功");
			activity.finish();
		} else if (msg.what == 2) {
			AppUtils.showToast(activity, msg.obj.toString());
		} else if (msg.what == 3) {
			AppUtils.showToast(activity, "修改密码失败,请重试");
		}
	}

}
