package unnamed;

import android.content.Context;

/**
 * 分享用的微博 token（自己的文件 share_settings，退出时清空，不影响 PreferenceUtils 的设置）。
 */
public class SharePreferenceUtils {
	private static final String NAME = "share_settings";

	public static String getWeiboToken(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("weiboToken", null);
	}

	public static String getTencentToken(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("tencentToken", null);
	}

	public static void clear(Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
