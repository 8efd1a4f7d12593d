/*
 * A click starts the sign-in request only when a network is present, showing a loading dialog
 * first. The same object receives the reply: it closes the dialog, then either updates the user's
 * points or shows the server's message.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Daily sign-in for points ("userSignIn", once a day); on success the user's points and the
 * counters are reloaded.
 */
public class SignClickListener implements OnClickListener, JsonResponseListener {

	final MyselfFragment fragment;

	public SignClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(MyselfFragment.getHostActivity(fragment))) {
			AppUtils.showLoading(MyselfFragment.getHostActivity(fragment));
			new HttpRequest().request(UrlBuilder.build("userSignIn", "uid", AppUtils.currentUser.getUid()), this);
		} else {
			AppUtils.showToast(MyselfFragment.getHostActivity(fragment), "无网络，请检查设备网络状况");
		}
	}

	@Override
	public void onResponse(int status, String body) {
		AppUtils.dismissLoading();
		if (ServerReply.isOk(body)) {
			// The new total replaces the cached user's points, while addIntegral, the amount
			// gained, is only shown in the toast. A missing field reads as 0.
			AppUtils.currentUser.setIntegral(ServerReply.data(body).optInt("integral"));
			AppUtils.showToast(MyselfFragment.getHostActivity(fragment),
					"签到成功，获得" + ServerReply.data(body).optInt("addIntegral") + "积分");
			MyselfFragment.triggerLoadUserStats(fragment);
		} else {
			AppUtils.showToast(MyselfFragment.getHostActivity(fragment), ServerReply.message(body, "签到失败"));
		}
	}

}
