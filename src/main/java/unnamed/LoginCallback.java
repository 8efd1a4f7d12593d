package unnamed;

/**
 * 登录结果回调：AppUtils.loginUser 经 LoginCallbackAdapter 调用 onResult，
 * 登录失败时 currentUser 已被清空。
 */
public class LoginCallback {

	public void onResult(boolean success) {
	}
}
