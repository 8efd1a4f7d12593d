package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.MyselfFragment;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Loads the member counters ("getUserStats": points, sign-ins, shares, orders) into table
 * userextrainfo, then shows them (from the table, so offline the last ones stay) and whether a Woo
 * account is bound.
 */
public class LoadStatsTask extends AsyncTask<Void, Void, Void> {

	final MyselfFragment fragment;

	public LoadStatsTask(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String uid = AppUtils.currentUser.getUid();
		try {
			String json = AppUtils.requestJson(UrlBuilder.build("getUserStats", "uid", uid));
			if (ServerReply.isOk(json)) {
				JSONObject data = ServerReply.data(json);
				int integral = data.optInt("integral");
				AppUtils.currentUser.setIntegral(integral);
				AppUtils.currentUser.setBindWoo(data.optInt("bindWoo") == 1);
				MyselfFragment.getUserService(fragment).saveUserExtraInfo(uid, integral, "intergral=" + integral
						+ ",signincount=" + data.optInt("signInCount") + ",sharecount=" + data.optInt("shareCount")
						+ ",ordercount=" + data.optInt("orderCount"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (AppUtils.currentUser != null) {
			MyselfFragment.triggerUpdateUserStats(fragment);
			MyselfFragment.getIntegralExchangeFlag(fragment).setText(AppUtils.currentUser.isBindWoo() ? "已绑定哇点" : "未绑定哇点");
		}
	}

}
