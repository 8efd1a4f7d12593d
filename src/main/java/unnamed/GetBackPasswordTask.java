/*
 * Field values come from the activity's getters when run executes, so the finish listener must
 * already have stored the password. Each run sends exactly one message, whichever branch it takes.
 */
package unnamed;

import android.text.TextUtils;

import com.brivovo.wanshida.activity.GetBackPassword3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the UI thread: posts the user id and the new password (CryptoUtils.encrypt with 32) to
 * "getBackPasswordThree". Results reach the UI as messages of PasswordResetHelper: 1 success, 2
 * server message, 3 no answer.
 */
public class GetBackPasswordTask implements Runnable {

	final GetBackPassword3 activity;

	public GetBackPasswordTask(GetBackPassword3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", GetBackPassword3.getUserId(activity)));
		params.add(new BasicNameValuePair("password", CryptoUtils.encrypt(GetBackPassword3.getPassword(activity), 32)));
		params.add(new BasicNameValuePair("shopid", AppConfig.shopId));
		// Stays null when the post throws, and the empty check below turns that into message 3.
		String json = null;
		try {
			json = AppUtils.postForm(AppConfig.baseUrl + "getBackPasswordThree", params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(json)) {
			GetBackPassword3.getResetHelper(activity).sendEmptyMessage(3);
		} else if (json.contains("\"code\":100")) {
			GetBackPassword3.getResetHelper(activity).sendEmptyMessage(1);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(json);
				// A reply that parses but has no "message" falls back to "修改密码失败". A reply that is
				// not JSON at all is treated as no answer.
				GetBackPassword3.getResetHelper(activity).obtainMessage(2, jsonObj.optString("message", "修改密码失败")).sendToTarget();
			} catch (JSONException e) {
				GetBackPassword3.getResetHelper(activity).sendEmptyMessage(3);
			}
		}
	}

}
