// Part of the shop server stand-in: the share reward (handselCredits).
package shopserver;

import java.time.Instant;
import java.time.ZoneId;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

class ShareApi {

	/**
	 * The first share of a user's day (shareTime, China time) adds shareCredits points to the user;
	 * later shares that day add none. shareType: 1 Sina, 2 Tencent, 3 WeChat.
	 */
	static Object handselCredits(Request req) throws Exception {
		String uid = req.need("uid");
		long time = Long.parseLong(req.need("shareTime").trim());
		req.need("shareType");
		JSONObject user = null;
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (uid.equals(users.getJSONObject(i).optString("uid"))) {
				user = users.getJSONObject(i);
			}
		}
		if (user == null) {
			throw new ApiError(102, "用户不存在");
		}
		String day = Instant.ofEpochMilli(time).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
		JSONObject data = new JSONObject();
		if (day.equals(user.optString("lastShareDay"))) {
			data.put("isfirst", 0);
			data.put("sendIntegral", 0);
		} else {
			int credits = ShopServer.state().optInt("shareCredits", 0);
			user.put("lastShareDay", day);
			user.put("integral", user.optInt("integral", 0) + credits);
			data.put("isfirst", 1);
			data.put("sendIntegral", credits);
		}
		data.put("integral", user.optInt("integral", 0));
		return data;
	}
}
