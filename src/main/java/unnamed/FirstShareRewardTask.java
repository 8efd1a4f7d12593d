/*
 * Asks the server in the background whether today's share earned credits and, if so, toasts the
 * amount on the UI thread. doInBackground casts its parameters to String[] and hands them to
 * fetchRewardCredits, and onPostExecute passes the String result to showRewardToast. execute must
 * therefore get a String array whose first element is the share type.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstShareRewardTask extends AsyncTask {
	final WeiboShare owner;

	public FirstShareRewardTask(WeiboShare owner) {
		this.owner = owner;
	}

	/**
	 * 请求分享积分，当日首次分享时返回获得的积分，否则返回null
	 */
	protected String fetchRewardCredits(String... params) {
		String shareType = params[0];
		// shareTime 分享时间（毫秒） shareType 分享类型
		String url = UrlBuilder.build("handselCredits", "uid",
				AppUtils.currentUser.getUid(), "shareTime",
				System.currentTimeMillis() + "", "shareType", shareType);
		String result = null;
		String retVal = null;
		try {
			result = AppUtils.requestJson(url);
			// requestJson returns null on failure, and the text check skips parsing unless the
			// reply has "code":100. Only isfirst 1 with sendIntegral present yields a value, e.g.
			// {"isfirst":1,"sendIntegral":5} gives "5".
			if (result != null && result.contains("\"code\":100")) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("data")) {
					JSONObject data = jsonObject.getJSONObject("data");
					if (data.has("isfirst") && data.getInt("isfirst") == 1
							&& data.has("sendIntegral")) {
						retVal = data.getInt("sendIntegral") + "";
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	protected void showRewardToast(String result) {
		super.onPostExecute(result);
		if (result != null) {
			AppUtils.showToast(owner.context, "当日首次分享，已成功获得"
					+ result + "积分");

		}
	}

	@Override
	protected Object doInBackground(Object[] params) {

		// The cast holds only because callers pass a String[]; a plain Object[] would throw
		// ClassCastException.
		return fetchRewardCredits((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		showRewardToast((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
