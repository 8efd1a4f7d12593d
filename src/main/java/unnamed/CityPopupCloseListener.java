/*
 * Listener for the branch screen's city popup that swaps the right button's background whenever
 * the popup opens or closes.
 */
package unnamed;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;
import com.brivovo.wanshida.tools.FilialeInfoCityPopup;

/**
 * 城市菜单打开/关闭时切换选择城市按钮的背景
 */
public class CityPopupCloseListener implements FilialeInfoCityPopup.OnClosedListener {

	final MenuFilialeInfoActivity activity;

	public CityPopupCloseListener(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopClosed(boolean isClosed) {
		// Passing true picks city_pop_btn_off, and false picks city_pop_btn_on.
		MenuFilialeInfoActivity.getRightButton(activity).setBackgroundResource(
				isClosed ? R.drawable.city_pop_btn_off : R.drawable.city_pop_btn_on);
	}
}
