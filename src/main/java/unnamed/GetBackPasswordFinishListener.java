/*
 * Trims both fields and stores them on the activity through its static setters;
 * GetBackPasswordTask later reads the password from there. The checks run in order, and the first
 * failure shows its toast: empty, spaces, non-alphanumeric, mismatch, no network.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GetBackPassword3;

/**
 * Checks the new password and its repeat, then starts the reset.
 */
public class GetBackPasswordFinishListener implements OnClickListener {

	final GetBackPassword3 activity;

	public GetBackPasswordFinishListener(GetBackPassword3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GetBackPassword3.setPassword(activity, GetBackPassword3.getPasswordEdit(activity).getText().toString().trim());
		GetBackPassword3.setRePassword(activity, GetBackPassword3.getRePasswordEdit(activity).getText().toString().trim());
		if (GetBackPassword3.getPassword(activity).equals("") || GetBackPassword3.getRePassword(activity).equals("")) {
			AppUtils.showToast(activity, "密码不能为空");
		} else if (GetBackPassword3.getPassword(activity).contains(" ")) {
			AppUtils.showToast(activity, "密码不能包含空格");
		} else if (!AppUtils.isAlphanumeric(GetBackPassword3.getPassword(activity))) {
			AppUtils.showToast(activity, "密码只能由字母和数字组成");
		} else if (!GetBackPassword3.getPassword(activity).equals(GetBackPassword3.getRePassword(activity))) {
			AppUtils.showToast(activity, "两次输入的密码不一致");
		} else if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.resetPassword();
		} else {
			AppUtils.showToast(activity, "无网络，请检查设备网络状况");
		}
	}

}
