package unnamed;

import org.json.JSONObject;

/**
 * The userLogin reply: fills AppUtils.currentUser (already holding the login name and password)
 * from its "data": uid, nickname, email, phone, integral and the Woo binding.
 */
public class LoginResponse {

	public LoginResponse(String json) {
		JSONObject data = ServerReply.data(json);
		UserInfo user = AppUtils.currentUser;
		user.setUid(data.optString("uid"));
		user.setNickname(data.optString("nickname"));
		user.setEmail(data.optString("email", user.getEmail()));
		user.setPhoneNumber(data.optString("phone"));
		user.setIntegral(data.optInt("integral"));
		user.setBindWoo(data.optInt("bindWoo") == 1);
		user.setWooUsername(data.optString("wooUsername"));
		user.setWooIntegral(data.optInt("wooIntegral"));
	}
}
