/*
 * onClick trims the code and rejects it when it is empty or has inner spaces. It also requires a
 * network. It then shows the loading indicator and sends the account stored on GetBackPassword2,
 * with the code as "keywords". The reply comes back to onResponse on this same object.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GetBackPassword2;
import com.brivovo.wanshida.activity.GetBackPassword3;

/**
 * Sends the entered code to "getBackPasswordTwo"; on success the new-password step opens with the
 * user id (extra "userid") in place of this one.
 */
public class GetBackPasswordVerifyListener implements OnClickListener, JsonResponseListener {

	final GetBackPassword2 activity;

	public GetBackPasswordVerifyListener(GetBackPassword2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = GetBackPassword2.getCodeEdit(activity).getText().toString().trim();
		if (code.equals("")) {
			AppUtils.showToast(activity, "验证码不能为空");
		} else if (code.contains(" ")) {
			AppUtils.showToast(activity, "验证码不能包含空格");
		} else if (NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showLoading(activity);
			new HttpRequest().request(UrlBuilder.build("getBackPasswordTwo", "email",
					GetBackPassword2.getEmail(activity), "keywords", code), this);
		} else {
			AppUtils.showToast(activity, "无网络，请检查设备网络状况");
		}
	}

	@Override
	public void onResponse(int status, String body) {
		// Closed on every reply, matching the showLoading call in onClick.
		AppUtils.dismissLoading();
		if (ServerReply.isOk(body)) {
			Intent intent = new Intent(activity, GetBackPassword3.class);
			// Only the uid from the reply's data is passed on; the account itself is not given to
			// the next step.
			intent.putExtra("userid", ServerReply.data(body).optString("uid"));
			activity.startActivity(intent);
			activity.finish();
		} else {
			AppUtils.showToast(activity, ServerReply.message(body, "验证失败"));
		}
	}

}
