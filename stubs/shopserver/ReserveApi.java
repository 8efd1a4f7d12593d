// Part of the shop server stand-in (see ShopServer): table reservations and privileges (tasks 5 and 33).
package shopserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

/** Reservation status: 1 waiting, 2 confirmed (both "current"), 3 arrived, 4 expired, 5 cancelled (history). */
public class ReserveApi {

	static final int PAGE_SIZE = 8;

	/** submitReserve (POST): uid, branchId, date (yyyy-MM-dd), time (HH:mm), personCount, personName, personPhone, remark. */
	static Object submit(Request req) throws Exception {
		String uid = user(req);
		JSONObject branch = branch(req.need("branchId"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setLenient(false);
		Date date;
		try {
			date = day.parse(req.need("date"));
		} catch (java.text.ParseException e) {
			throw new ApiError(104, "预订日期格式错误");
		}
		if (day.format(date).compareTo(day.format(new Date())) < 0) {
			throw new ApiError(105, "预订日期不能早于今天");
		}
		String time = req.need("time");
		if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
			throw new ApiError(104, "预订时间格式错误");
		}
		int persons = req.getInt("personCount", 0);
		if (persons < 1) {
			throw new ApiError(104, "请填写用餐人数");
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		JSONObject r = new JSONObject();
		r.put("reserveId", String.valueOf(ShopServer.nextId("reserve")));
		r.put("uid", uid);
		r.put("status", "1");
		r.put("date", day.format(date));
		r.put("weekday", String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)); // 1 Monday .. 7 Sunday
		r.put("time", time);
		r.put("branchId", branch.getString("id"));
		r.put("branch", branch.getString("name"));
		r.put("personCount", String.valueOf(persons));
		r.put("personName", req.need("personName"));
		r.put("personPhone", req.need("personPhone"));
		r.put("remark", req.get("remark") == null ? "" : req.get("remark"));
		r.put("shopReply", "");
		r.put("shopPhone", branch.getString("phone"));
		r.put("address", branch.getString("address"));
		ShopServer.list("reservations").put(r);
		return new JSONObject().put("reserveId", r.getString("reserveId"));
	}

	/** getMyReserve: uid, status (1 current, 2 history), page (from 1); newest first, 8 a page. */
	static Object myReserve(Request req) throws Exception {
		String uid = user(req);
		boolean current = req.getInt("status", 1) == 1;
		JSONArray all = ShopServer.list("reservations");
		JSONArray mine = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject r = expire(all.getJSONObject(i));
			String s = r.getString("status");
			if (uid.equals(r.getString("uid")) && current == (s.equals("1") || s.equals("2"))) {
				mine.put(r);
			}
		}
		return ShopServer.page(mine, req.getInt("page", 1), PAGE_SIZE);
	}

	/** reserveDetail: uid, reserveId. */
	static Object detail(Request req) throws Exception {
		return find(user(req), req.need("reserveId"));
	}

	/** cancelReserve: uid, reserveId; only a waiting or confirmed reservation can be cancelled. */
	static Object cancel(Request req) throws Exception {
		JSONObject r = find(user(req), req.need("reserveId"));
		if (!r.getString("status").equals("1") && !r.getString("status").equals("2")) {
			throw new ApiError(106, "该预订不能取消");
		}
		r.put("status", "5");
		return r;
	}

	/** getPrivilegeList: current_page (from 1), 8 a page: privilegeId, title, picUrl, startDate, endDate, detail. */
	static Object privilegeList(Request req) throws Exception {
		JSONArray all = ShopServer.list("privileges");
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			out.put(new JSONObject().put("privilegeId", p.getString("privilegeId")).put("title", p.getString("title"))
					.put("picUrl", p.getString("picUrl")).put("startDate", p.getString("startDate"))
					.put("endDate", p.getString("endDate")).put("detail", p.getString("detail")));
		}
		return ShopServer.page(out, req.getInt("current_page", 1), PAGE_SIZE);
	}

	/** getPrivilegeDetail: privilegeId; its big image, notice and the products it applies to. */
	static Object privilegeDetail(Request req) throws Exception {
		String id = req.need("privilegeId");
		JSONArray all = ShopServer.list("privileges");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (!id.equals(p.getString("privilegeId"))) {
				continue;
			}
			JSONArray products = new JSONArray();
			JSONArray ids = p.getJSONArray("productIds");
			JSONArray catalogue = ShopServer.list("products");
			for (int j = 0; j < ids.length(); j++) {
				for (int k = 0; k < catalogue.length(); k++) {
					JSONObject prod = catalogue.getJSONObject(k);
					if (prod.getInt("id") == ids.getInt(j)) {
						products.put(new JSONObject().put("id", prod.getInt("id")).put("name", prod.getString("name"))
								.put("content", prod.optString("content")).put("price", prod.optString("price"))
								.put("picUrl", prod.optString("picUrl")));
					}
				}
			}
			return new JSONObject().put("imageName", p.getString("imageName")).put("notice", p.getString("notice"))
					.put("products", products);
		}
		throw new ApiError(102, "优惠活动不存在");
	}

	/** The uid of a known user. */
	private static String user(Request req) throws Exception {
		String uid = req.need("uid");
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (uid.equals(users.getJSONObject(i).optString("uid"))) {
				return uid;
			}
		}
		throw new ApiError(102, "请先登录");
	}

	private static JSONObject branch(String id) throws Exception {
		JSONArray branches = ShopServer.list("branches");
		for (int i = 0; i < branches.length(); i++) {
			if (id.equals(branches.getJSONObject(i).optString("id"))) {
				return branches.getJSONObject(i);
			}
		}
		throw new ApiError(103, "门店不存在");
	}

	private static JSONObject find(String uid, String reserveId) throws Exception {
		JSONArray all = ShopServer.list("reservations");
		for (int i = 0; i < all.length(); i++) {
			JSONObject r = all.getJSONObject(i);
			if (reserveId.equals(r.getString("reserveId")) && uid.equals(r.getString("uid"))) {
				return expire(r);
			}
		}
		throw new ApiError(107, "预订不存在");
	}

	/** A waiting or confirmed reservation whose day has passed becomes expired. */
	private static JSONObject expire(JSONObject r) throws Exception {
		String s = r.getString("status");
		if ((s.equals("1") || s.equals("2"))
				&& r.getString("date").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
			r.put("status", "4");
		}
		return r;
	}
}
