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
	/** The user the counters are asked for, taken when the task is made (a logout empties currentUser). */
	final UserInfo user = AppUtils.currentUser;
	private JSONObject data;

	public LoadStatsTask(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String json = AppUtils.requestJson(UrlBuilder.build("getUserStats", "uid", user.getUid()));
			if (ServerReply.isOk(json)) {
				data = ServerReply.data(json);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** On the main thread, as the fragment's other uses of its AppDatabaseHelper; nothing once logged out. */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (AppUtils.currentUser != null) {
			if (data != null) {
				int integral = data.optInt("integral");
				user.setIntegral(integral);
				user.setBindWoo(data.optInt("bindWoo") == 1);
				MyselfFragment.getDbHelper(fragment).saveUserExtraInfo(user.getUid(), integral, "intergral=" + integral
						+ ",signincount=" + data.optInt("signInCount") + ",sharecount=" + data.optInt("shareCount")
						+ ",ordercount=" + data.optInt("orderCount"));
			}
			MyselfFragment.triggerUpdateUserStats(fragment);
			MyselfFragment.getIntegralExchangeFlag(fragment).setText(AppUtils.currentUser.isBindWoo() ? "已绑定哇点" : "未绑定哇点");
		}
	}

}
