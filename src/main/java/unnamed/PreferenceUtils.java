/*
 * Static accessors for values in the app_settings preferences, plus a network-type probe. Each
 * call opens the same private preferences file. Writes use commit, which saves synchronously and
 * blocks until the value is written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 应用设置（文件 app_settings）：版本、首次启动标记、设备号、推送 token 等。
 */
public class PreferenceUtils {
	private static final String NAME = "app_settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSavedVersion(Context context) {
		// Returns null until saveVersion has run.
		return prefs(context).getString("version", null);
	}

	public static void saveVersion(Context context, String version) {
		prefs(context).edit().putString("version", version).commit();
	}

	public static boolean hasLaunched(Context context) {
		// Returns false on the first start, until setLaunched(true) is called.
		return prefs(context).getBoolean("launched", false);
	}

	public static void setLaunched(Context context, boolean launched) {
		prefs(context).edit().putBoolean("launched", launched).commit();
	}

	public static String getDeviceId(Context context) {
		// Returns null until a device id has been saved.
		return prefs(context).getString("deviceId", null);
	}

	public static void saveDeviceId(Context context, String deviceId) {
		prefs(context).edit().putString("deviceId", deviceId).commit();
	}

	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}

	public static void saveToken(Context context, String token) {
		prefs(context).edit().putString("token", token).commit();
	}

	public static boolean isApplyReturnEnabled(Context context) {
		// Defaults to true when the key has never been written.
		return prefs(context).getBoolean("applyReturn", true);
	}

	/**
	 * -1 无网络信息，0 未连接，1 WIFI，2 其它网络。
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing service and no active network both give -1.
		if (info == null) {
			return -1;
		}
		if (!info.isConnected()) {
			return 0;
		}
		// Any connected type other than WiFi, mobile data for example, gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
