/*
 * Serves as both the button's click listener and the request's reply listener. The trimmed account
 * passes from onClick to onResponse through the email field. onClick checks that the account is
 * not empty, that it has no inner spaces (trim already removed the outer ones) and that a network
 * is available. Only then does it show the loading indicator and send the request.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GetBackPassword1;
import com.brivovo.wanshida.activity.GetBackPassword2;

/**
 * Asks "getBackPasswordOne" to send a code for the account; on success the code step opens in
 * place of this one.
 */
public class GetBackPasswordCodeListener implements OnClickListener, JsonResponseListener {

	final GetBackPassword1 activity;

	private String email;

	public GetBackPasswordCodeListener(GetBackPassword1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		email = GetBackPassword1.getEmailEdit(activity).getText().toString().trim();
		if (email.equals("")) {
			AppUtils.showToast(activity, "账号不能为空");
		} else if (email.contains(" ")) {
			AppUtils.showToast(activity, "账号不能包含空格");
		} else if (NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showLoading(activity);
			new HttpRequest().request(UrlBuilder.build("getBackPasswordOne", "email", email), this);
		} else {
			AppUtils.showToast(activity, "无网络，请检查设备网络状况");
		}
	}

	@Override
	public void onResponse(int status, String body) {
		// The loading indicator is closed on every reply, success or not, because onClick opened
		// it before the request.
		AppUtils.dismissLoading();
		if (ServerReply.isOk(body)) {
			Intent intent = new Intent(activity, GetBackPassword2.class);
			intent.putExtra("email", email);
			activity.startActivity(intent);
			activity.finish();
		} else {
			AppUtils.showToast(activity, ServerReply.message(body, "验证码发送失败"));
		}
	}

}
