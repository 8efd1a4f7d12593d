/*
 * Carries a login result back to either the 我的 fragment or the profile page, whichever constructor
 * was used; the other field stays null. onResult hands the outcome to MyselfFragment's logged-in
 * or logged-out trigger. onResponse, used as a request listener, closes the loading dialog and
 * then either fills the profile or toasts the server's message.
 */
package unnamed;

import com.brivovo.wanshida.activity.MyselfFragment;
import com.brivovo.wanshida.activity.MyselfInfoActivity;

/**
 * 登录结果回调，两种用法：
 * 我的页面经 AppUtils.loginUser / LoginCallbackAdapter 调用 onResult（登录失败时 currentUser 已被清空）；
 * 我的资料页把它直接作为 userLogin 的 JsonResponseListener，用返回的资料填表。
 */
public class LoginCallback implements JsonResponseListener {

	final MyselfFragment fragment;
	final MyselfInfoActivity page;

	public LoginCallback(MyselfFragment fragment) {
		this.fragment = fragment;
		this.page = null;
	}

	public LoginCallback(MyselfInfoActivity page) {
		this.fragment = null;
		this.page = page;
	}

	public void onResult(boolean success) {
		if (success) {
			MyselfFragment.triggerLoggedIn(fragment);
		} else {
			MyselfFragment.triggerLoggedOut(fragment);
		}
	}

	@Override
	public void onResponse(int status, String body) {
		AppUtils.dismissLoading();
		if (ServerReply.isOk(body)) {
			MyselfInfoActivity.showProfile(page, new UserProfile(ServerReply.data(body)));
		} else {
			AppUtils.showToast(page, ServerReply.message(body, "获取资料失败"));
		}
	}
}
