/*
 * Validates the registration form on tap and, if every check passes, posts the account to the
 * server; this same object then receives the reply. The loading dialog opened before the post is
 * closed in onResponse whatever the outcome.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.RegistActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Checks the e-mail and password, then posts them to "userRegister" (the password as
 * CryptoUtils.encrypt with 32, as at login). The reply text, or null on failure, goes to
 * handleRegistResponse.
 */
public class RegistClickListener implements OnClickListener, JsonResponseListener {

	final RegistActivity activity;

	public RegistClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RegistActivity.setAccount(activity, RegistActivity.getEmailEdit(activity).getText().toString().trim());
		RegistActivity.setPassword(activity, RegistActivity.getPasswordEdit(activity).getText().toString().trim());
		String account = RegistActivity.getAccount(activity);
		String password = RegistActivity.getPassword(activity);
		// Checks run in order and only the first failure is shown: empty, spaces, e-mail format,
		// letters and digits only, then network, so input that fails any check never reaches a
		// request.
		if (account.equals("") || password.equals("")) {
			AppUtils.showToast(activity, "邮箱和密码不能为空");
		} else if (account.contains(" ") || password.contains(" ")) {
			AppUtils.showToast(activity, "邮箱和密码不能包含空格");
		} else if (!AppUtils.isValidEmail(account)) {
			AppUtils.showToast(activity, "邮箱格式不正确");
		} else if (!AppUtils.isAlphanumeric(password)) {
			AppUtils.showToast(activity, "密码只能由字母和数字组成");
		} else if (!NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, "无网络，请检查设备网络状况");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", account));
			// Only the encoded password is sent, never the typed text.
			params.add(new BasicNameValuePair("password", CryptoUtils.encrypt(password, 32)));
			params.add(new BasicNameValuePair("shopid", AppConfig.shopId));
			AppUtils.showLoadingDialog(activity, "正在注册，请稍后...");
			new HttpRequest().post(AppConfig.baseUrl + "userRegister", params, this);
		}
	}

	@Override
	public void onResponse(int status, String body) {
		AppUtils.dismissLoading();
		// Any status other than 1 is passed on as null, whatever the body held.
		activity.handleRegistResponse(status == 1 ? body : null);
	}

}
