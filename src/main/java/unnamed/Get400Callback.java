/*
 * Only status 1 with a body whose code is 100 sets the static phone400, from data.phone. Other
 * replies leave it unchanged, and parse errors are logged.
 */
package unnamed;

import org.json.JSONObject;

import com.brivovo.wanshida.activity.AppStartActivity;

/**
 * 保存商家的400客服电话
 */
public class Get400Callback implements JsonResponseListener {

	/** 400客服电话，未取到时为null */
	public static String phone400;

	public Get400Callback(AppStartActivity activity) {
	}

	@Override
	public void onResponse(int status, String body) {
		if (status != 1 || body == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (json.getInt("code") == 100) {
				phone400 = json.getJSONObject("data").getString("phone");
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
