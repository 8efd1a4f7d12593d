/*
 * Runs in three stages. onPreExecute shows the loading dialog, and doInBackground requests the
 * cards, stores them and loads one back from the database. onPostExecute closes the dialog and
 * either shows a toast or shows the card in an alert.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the card levels ("getMembershipCards", with the user's level), keeps them in table
 * membershipcard (saveMembershipCards also stores the card images), then shows the user's card
 * read back by its level: title, picture and text.
 */
public class VipCardTask extends AsyncTask<String, Void, MembershipCardInfo> {

	final Activity activity;

	public VipCardTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		AppUtils.showLoading(activity);
		super.onPreExecute();
	}

	@Override
	protected MembershipCardInfo doInBackground(String... params) {
		try {
			String json = AppUtils.requestJson(UrlBuilder.build("getMembershipCards", "uid", params[0]));
			if (ServerReply.isOk(json)) {
				JSONObject data = ServerReply.data(json);
				JSONArray cards = data.getJSONArray("cards");
				ArrayList<MembershipCard> items = new ArrayList<MembershipCard>();
				for (int i = 0; i < cards.length(); i++) {
					JSONObject item = cards.getJSONObject(i);
					MembershipCard card = new MembershipCard();
					// Every entry needs a cardLevel; a missing one throws before
					// saveMembershipCards, so nothing is stored and the task returns null.
					card.setCardLevel(item.getString("cardLevel"));
					card.setTitle(item.optString("title"));
					card.setImgUrl(item.optString("imgUrl"));
					card.setContent(item.optString("content"));
					card.setImgDate(item.optLong("imgDate"));
					items.add(card);
				}
				AppDatabaseHelper helper = new AppDatabaseHelper(activity);
				helper.saveMembershipCards(items);
				// The user's level comes from data.cardLevel, and the card shown is read back from
				// the table rather than taken from the parsed list.
				return helper.loadMembershipCard(data.getString("cardLevel"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(MembershipCardInfo card) {
		super.onPostExecute(card);
		AppUtils.dismissLoading();
		// A null result covers a failed request, a reply other than code 100 and any exception. A
		// card with no title is treated the same way.
		if (card == null || card.getTitle() == null) {
			AppUtils.showToast(activity, "暂无会员卡信息");
		} else {
			new AlertDialog.Builder(activity).setTitle(card.getTitle()).setMessage(card.getContent())
					.setIcon(Drawable.createFromPath(card.getSdcardPath())).setPositiveButton("确定", null).show();
		}
	}

}
