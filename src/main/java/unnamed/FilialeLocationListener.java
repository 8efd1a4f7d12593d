/*
 * A null result is ignored and leaves the client running. Otherwise the coordinates go into the
 * activity class's static fields, and then the client is stopped.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 定位结果：记下我的位置（地图页用），得到一次位置后停止定位
 */
public class FilialeLocationListener implements BDLocationListener {

	final MenuFilialeInfoActivity activity;

	public FilialeLocationListener(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// These are static fields, so the values outlive this activity instance and can be read
		// without it.
		MenuFilialeInfoActivity.latitude = location.getLatitude();
		MenuFilialeInfoActivity.longitude = location.getLongitude();
		Logger.debug(MenuFilialeInfoActivity.getTAG(), "location " + location.getLatitude() + "," + location.getLongitude());
		MenuFilialeInfoActivity.getLocationClient(activity).stop();
	}
}
