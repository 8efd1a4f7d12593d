// Part of the server stand-in (see ShopServer): shop info, merchant news, suggestions and the shop's replies.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.Request;

public class ShopApi {

	/** shopInfo: the shop's picture path and its text. */
	static Object shopInfo(Request req) throws Exception {
		JSONObject info = ShopServer.state().getJSONObject("shopInfo");
		JSONObject data = new JSONObject();
		data.put("shopImage", info.getString("shopImage"));
		data.put("shopInformation", info.getString("shopInformation"));
		return data;
	}

	/** getNewsList: the merchant news, newest first: all of them, or 10 a page when pageIndex (from 1) is given. */
	static Object newsList(Request req) throws Exception {
		JSONArray all = ShopServer.list("merchantNews");
		JSONArray newest = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			newest.put(all.get(i));
		}
		return req.get("pageIndex") == null ? newest : ShopServer.page(newest, req.getInt("pageIndex", 1), 10);
	}

	/** submitSuggestion: stores the text (uid when a user is logged in) for the shop to answer. */
	static Object submitSuggestion(Request req) throws Exception {
		String content = req.need("content").trim();
		JSONObject msg = new JSONObject();
		msg.put("id", ShopServer.nextId("suggestion"));
		msg.put("uid", req.get("uid") == null ? "" : req.get("uid"));
		msg.put("content", content);
		msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		msg.put("reply", "");
		ShopServer.list("suggestions").put(msg);
		return msg.getInt("id");
	}

	/** getMessageList: the suggestions of user uid, newest first, each with the shop's reply ("" while unanswered). */
	static Object messageList(Request req) throws Exception {
		String uid = req.get("uid");
		JSONArray all = ShopServer.list("suggestions");
		JSONArray out = new JSONArray();
		if (uid == null || uid.length() == 0) {
			return out; // nobody logged in: suggestions sent without a user are not listed
		}
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject msg = all.getJSONObject(i);
			if (uid.equals(msg.optString("uid"))) {
				out.put(msg);
			}
		}
		return out;
	}
}
