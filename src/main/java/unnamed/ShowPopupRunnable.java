/*
 * Runnable that shows the activity's city popup; RightButtonClickListener posts it to the
 * activity's handler.
 */
package unnamed;

import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 显示选择城市菜单
 */
public class ShowPopupRunnable implements Runnable {

	final MenuFilialeInfoActivity activity;

	public ShowPopupRunnable(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MenuFilialeInfoActivity.showCityPopup(activity);
	}
}
