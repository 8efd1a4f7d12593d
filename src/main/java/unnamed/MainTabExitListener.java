package unnamed;

import com.brivovo.wanshida.activity.MainTabFragment;

public class MainTabExitListener implements ConfirmCallback {
	
	final MainTabFragment fragment;
	
	public MainTabExitListener(MainTabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The steps run in order: save the login state, log out, then finish (onDestroy unregisters the receiver).
	 */
	@Override
	public void onConfirm() {
		// 保存登录状态
		fragment.saveLoginState();
		AppUtils.logout(MainTabFragment.getActivity(fragment));
		// 主界面结束
		fragment.finish();
	}
	
}
