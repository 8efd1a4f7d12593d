/*
 * Handles the push token reply. Only when status is 1 and the body parses with code 100 does it
 * save data.token and start the push alarm, passing 30 minutes in milliseconds (1,800,000).
 */
package unnamed;

import org.json.JSONObject;

import com.brivovo.wanshida.activity.AppStartActivity;

/**
 * 保存服务器分配的推送token，并启动推送
 */
public class TokenCallback implements JsonResponseListener {

	final AppStartActivity activity;

	public TokenCallback(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String body) {
		if (status != 1 || body == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (json.getInt("code") == 100) {
				PreferenceUtils.saveToken(activity, json.getJSONObject("data").getString("token"));
				// 首次取得token时AppStartActivity尚未启动推送，在这里启动
				AppUtils.startPushAlarm(activity, 30 * 60 * 1000);
			}
		} catch (Exception e) {
			// Parse errors and missing keys are only logged, and nothing is saved.
			Logger.logException(e);
		}
	}
}
