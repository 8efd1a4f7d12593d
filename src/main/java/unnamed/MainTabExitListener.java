package unnamed;

import com.brivovo.wanshida.activity.MainTabFragment;

public class MainTabExitListener implements CancelCallback {
	
	final MainTabFragment fragment;
	
	public MainTabExitListener(MainTabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The steps run in order: unregister the receiver, save the login state, log out, then finish.
	 */
	@Override
	public void onConfirm() {
		// 释放资源，移除广播接收器 
		fragment.unregisterReceiver(MainTabFragment.actionReceiver);
		// 保存登录状态
		fragment.saveLoginState();
		AppUtils.logout(MainTabFragment.activityOf(fragment));
		// 主界面结束
		fragment.finish();
	}
	
}
