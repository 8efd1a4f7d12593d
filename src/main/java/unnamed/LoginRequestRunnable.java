/*
 * Posts the login form (username, encrypted password, shop id) to the userLogin endpoint and turns
 * the response into a message for the login handler. On success it builds the global current user
 * and stores the user's points in the local database. Only after that does it signal success.
 */
package unnamed;

import android.text.TextUtils;

import com.brivovo.wanshida.activity.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the UI thread. Results reach the UI only as handler messages: 1 success, 2 server
 * message, 3 empty response or a failed request.
 */
public class LoginRequestRunnable implements Runnable {
	
	final LoginActivity activity;
	
	public LoginRequestRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", LoginActivity.getEmail(activity)));
		// The password goes through CryptoUtils.encrypt with 32 before sending, while the plain
		// trimmed password is what gets kept on currentUser below.
		params.add(new BasicNameValuePair("password", CryptoUtils.encrypt(LoginActivity.getPassword(activity), 32)));
		params.add(new BasicNameValuePair("shopid", AppConfig.shopId));
		String json;
		try {
			json = AppUtils.postForm(AppConfig.baseUrl + "userLogin", params);
			Logger.debug(LoginActivity.getTag(activity), "登录，json:" + json);
			if (!TextUtils.isEmpty(json)) {
				// Success is a plain substring match on "code":100, so spacing matters: a body
				// holding "code": 100 with a space falls into the failure branch.
				if (json.contains("\"code\":100")) {
					AppUtils.currentUser = new UserInfo();
					AppUtils.currentUser.setEmail(LoginActivity.getEmail(activity));
					AppUtils.currentUser.setPassword(LoginActivity.getPassword(activity));
					// The LoginResponse object is not kept; the next line reads uid and integral
					// from currentUser after it is built.
					new LoginResponse(json);
					LoginActivity.getDbHelper(activity).saveUserExtraInfo(AppUtils.currentUser.getUid(), AppUtils.currentUser.getIntegral(),
							"intergral=" + AppUtils.currentUser.getIntegral());
					// Success is sent only after the database write, so the UI is told to close
					// only once the points have been stored.
					LoginActivity.getLoginHelper(activity).sendEmptyMessage(1);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(json);
						// Without a message field, or when the JSON fails to parse, the handler
						// shows the plain login failure (3).
						if (!jsonObj.isNull("message")) {
							LoginActivity.getLoginHelper(activity).obtainMessage(2, jsonObj.getString("message")).sendToTarget();
						} else {
							LoginActivity.getLoginHelper(activity).sendEmptyMessage(3);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LoginActivity.getLoginHelper(activity).sendEmptyMessage(3);
					}
				}
			} else {
				LoginActivity.getLoginHelper(activity).sendEmptyMessage(3);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoginActivity.getLoginHelper(activity).sendEmptyMessage(3);
		}
	}
	
}
