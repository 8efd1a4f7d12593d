// Part of the shop server stand-in: gifts for points (tasks 4, 6, 7, 37, 38), addImpGiftsOrder and the points detail.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

public class GiftApi {

	/** Gifts a page, as the app's lists expect (the app does not send it). */
	static final int PAGE_SIZE = 8;

	/** Task 4: the gift categories. */
	static Object giftClass(Request req) throws Exception {
		return ShopServer.list("giftClasses");
	}

	/** Task 6: one page of the gifts of a category; class2_id "0" or empty means the whole first class, giftType -1 any type. */
	static Object giftList(Request req) throws Exception {
		String class1 = req.get("class1_id"), class2 = req.get("class2_id");
		int type = req.getInt("giftType", -1);
		JSONArray all = new JSONArray();
		JSONArray gifts = ShopServer.list("gifts");
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject g = gifts.getJSONObject(i);
			if (!empty(class1) && !class1.equals(g.optString("class1_id"))
					|| !empty(class2) && !"0".equals(class2) && !class2.equals(g.optString("class2_id"))
					|| type != -1 && type != g.optInt("giftType")) {
				continue;
			}
			all.put(summary(g));
		}
		JSONObject data = new JSONObject();
		data.put("gifts", ShopServer.page(all, req.getInt("pageIndex", 1), PAGE_SIZE));
		return data;
	}

	/** Task 7: one gift with its description and images. */
	static Object giftDetail(Request req) throws Exception {
		return gift(req.need("giftID"));
	}

	/**
	 * Task 37: gifts whose name or brand holds the keyword (empty: all), costing at most integralCount
	 * points (-1: any), Woo gifts first, one page.
	 */
	static Object searchGift(Request req) throws Exception {
		String key = req.get("keywords") == null ? "" : req.get("keywords").trim();
		int max = req.getInt("integralCount", -1);
		JSONArray woo = new JSONArray(), others = new JSONArray();
		JSONArray gifts = ShopServer.list("gifts");
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject g = gifts.getJSONObject(i);
			if ((g.optString("name").contains(key) || g.optString("brand").contains(key))
					&& (max < 0 || g.optInt("integral") <= max)) {
				(g.optInt("wooFlag") == 1 ? woo : others).put(summary(g));
			}
		}
		for (int i = 0; i < others.length(); i++) {
			woo.put(others.get(i));
		}
		return ShopServer.page(woo, req.getInt("pageIndex", 1), PAGE_SIZE);
	}

	/** Task 38: every gift order of the user, newest first (the app pages and splits them by status). */
	static Object giftOrderList(Request req) throws Exception {
		String uid = req.need("uid");
		JSONArray out = new JSONArray();
		JSONArray orders = ShopServer.list("giftOrders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (uid.equals(orders.getJSONObject(i).optString("uid"))) {
				out.put(orders.get(i));
			}
		}
		return out;
	}

	/**
	 * Exchanges points for a gift: checks the login password hash and the points, deducts the points
	 * and the stock, stores the order (status 1) and a points-change record.
	 */
	static Object addGiftOrder(Request req) throws Exception {
		JSONObject user = user(req.need("uid"));
		if (!req.need("password").equalsIgnoreCase(user.optString("password"))) {
			throw new ApiError(201, "登录密码错误");
		}
		JSONObject gift = gift(req.need("giftid"));
		int number = req.getInt("giftnumber", 0);
		if (number <= 0) {
			throw new ApiError(202, "礼品数量必须大于0");
		}
		int stock = gift.optInt("stock");
		if (stock < number) {
			throw new ApiError(203, "礼品库存不足");
		}
		int cost = gift.optInt("integral") * number;
		int points = user.optInt("integral");
		if (points < cost) {
			throw new ApiError(204, "积分不足，兑换失败");
		}
		int sendType = req.getInt("typeofsend", 1);
		if (sendType == 1 && empty(req.get("branchid")) || sendType == 2 && empty(req.get("address"))) {
			throw new ApiError(205, sendType == 1 ? "请选择分店" : "请输入配送地址");
		}
		user.put("integral", points - cost);
		gift.put("stock", String.valueOf(stock - number));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject order = new JSONObject();
		order.put("orderId", String.valueOf(ShopServer.nextId("giftOrder")));
		order.put("uid", user.optString("uid"));
		order.put("giftId", gift.optString("giftId"));
		order.put("giftName", gift.optString("name"));
		order.put("giftNumber", number);
		order.put("integral", cost);
		order.put("orderType", sendType - 1);
		order.put("status", "1");
		order.put("name", req.need("name"));
		order.put("phone", req.need("phone"));
		order.put("branchId", req.get("branchid"));
		order.put("address", req.get("address"));
		order.put("remark", req.get("remark"));
		order.put("createTime", time);
		ShopServer.list("giftOrders").put(order);
		JSONObject record = new JSONObject();
		record.put("uid", user.optString("uid"));
		record.put("change", -cost);
		record.put("note", "兑换礼品：" + gift.optString("name") + "×" + number);
		record.put("time", time);
		ShopServer.list("integralRecords").put(record);
		return order;
	}

	/** The points detail: the user's current points and point changes, newest first. */
	static Object integralDetail(Request req) throws Exception {
		JSONObject user = user(req.need("uid"));
		JSONArray out = new JSONArray();
		JSONArray records = ShopServer.list("integralRecords");
		for (int i = records.length() - 1; i >= 0; i--) {
			if (user.optString("uid").equals(records.getJSONObject(i).optString("uid"))) {
				out.put(records.get(i));
			}
		}
		JSONObject data = new JSONObject();
		data.put("integral", user.optInt("integral"));
		data.put("records", out);
		return data;
	}

	static JSONObject user(String uid) throws JSONException, ApiError {
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (uid.equals(users.getJSONObject(i).optString("uid"))) {
				return users.getJSONObject(i);
			}
		}
		throw new ApiError(200, "用户不存在，请重新登录");
	}

	static JSONObject gift(String giftId) throws JSONException, ApiError {
		JSONArray gifts = ShopServer.list("gifts");
		for (int i = 0; i < gifts.length(); i++) {
			if (giftId.equals(gifts.getJSONObject(i).optString("giftId"))) {
				return gifts.getJSONObject(i);
			}
		}
		throw new ApiError(206, "礼品不存在");
	}

	/** A gift's list row: no description. */
	static JSONObject summary(JSONObject g) throws JSONException {
		JSONObject s = new JSONObject();
		for (String k : new String[] { "giftId", "giftType", "wooFlag", "name", "integral", "stock" }) {
			s.put(k, g.get(k));
		}
		s.put("image", g.getJSONArray("images").optString(0));
		return s;
	}

	static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
