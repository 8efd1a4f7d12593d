/*
 * Handles a city chosen in the popup by updating the select-city button text and then filtering
 * through MenuFilialeInfoActivity.searchCity.
 */
package unnamed;

import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;
import com.brivovo.wanshida.tools.FilialeInfoCityPopup;

/**
 * 选中城市：按钮显示城市名，列表只显示该城市的分店
 */
public class CityPopupSelectListener implements FilialeInfoCityPopup.OnCitySelectedListener {

	final MenuFilialeInfoActivity activity;

	public CityPopupSelectListener(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(String cityName) {
		MenuFilialeInfoActivity.getSelectCityButton(activity).setText(cityName);
		// Runs after the label change, so the button shows the city even when no branch matches.
		MenuFilialeInfoActivity.searchCity(activity, cityName);
	}
}
