// Part of the shop server stand-in: cart check (task 150), orders (submit, list, task 9, pay state, cancel, refund, return), addresses and contacts.
package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

public class OrderApi {

	/** Order states: 1 unpaid, 2 paid, 3 done, 4 cancelled, 5 return applied. */
	static final int UNPAID = 1, PAID = 2, CANCELLED = 4, RETURN_APPLIED = 5;

	/**
	 * checkShopcart?dishUrl=pid/updateTime,...: per cart product its state against the products
	 * seed: 0 unchanged, 1 off sale (price no longer shown), 2 gone, 3 changed (with its current data).
	 */
	static Object checkShopcart(Request req) throws Exception {
		JSONArray out = new JSONArray();
		for (String entry : req.need("dishUrl").split(",")) {
			int slash = entry.indexOf('/');
			String id = slash < 0 ? entry : entry.substring(0, slash);
			String time = slash < 0 ? "" : entry.substring(slash + 1);
			JSONObject p = product(id);
			JSONObject item = new JSONObject().put("id", Integer.parseInt(id.trim()));
			if (p == null) {
				item.put("status", 2);
			} else if (!p.optBoolean("showPrice", true)) {
				item.put("status", 1);
			} else if (time.equals(p.optString("updateTime"))) {
				item.put("status", 0);
			} else {
				item = new JSONObject(p.toString()).put("status", 3);
			}
			out.put(item);
		}
		return out;
	}

	/**
	 * submitOrder: the user's order of ids "pid-count,..." at the seed's prices, to a branch, with
	 * consume type, pay type, contact, delivery address and time, remark. It is stored unpaid.
	 */
	static Object submitOrder(Request req) throws Exception {
		String uid = user(req).optString("uid");
		JSONArray dishes = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		for (String entry : req.need("ids").split(",")) {
			String[] pair = entry.split("-");
			JSONObject p = product(pair[0]);
			int count = pair.length > 1 ? Integer.parseInt(pair[1].trim()) : 0;
			if (p == null || !p.optBoolean("showPrice", true)) {
				throw new ApiError(120, "商品已下架，请返回购物车刷新");
			}
			if (count <= 0) {
				throw new ApiError(121, "商品数量不能为0");
			}
			total = total.add(new BigDecimal(p.getString("price")).multiply(new BigDecimal(count)));
			dishes.put(new JSONObject().put("productId", p.getInt("id")).put("title", p.getString("name"))
					.put("price", p.getString("price")).put("count", String.valueOf(count)));
		}
		int consumeType = req.getInt("consumeType", 1);
		JSONObject branch = null;
		JSONArray branches = ShopServer.list("branches");
		for (int i = 0; i < branches.length(); i++) {
			if (branches.getJSONObject(i).optString("id").equals(req.get("branchId"))) {
				branch = branches.getJSONObject(i);
			}
		}
		if (branch == null) {
			throw new ApiError(122, "请选择分店");
		}
		if (consumeType != 1 && empty(req.get("sendAddress"))) {
			throw new ApiError(123, "请填写配送地址");
		}
		Date now = new Date();
		int id = ShopServer.nextId("order");
		JSONObject order = new JSONObject().put("orderId", String.valueOf(id)).put("uid", uid)
				.put("orderNo", new SimpleDateFormat("yyyyMMdd").format(now) + id)
				.put("date", new SimpleDateFormat("yyyy-MM-dd").format(now))
				.put("time", new SimpleDateFormat("HH:mm").format(now)).put("state", UNPAID)
				.put("shopName", branch.getString("name")).put("payType", req.getInt("payType", 1))
				.put("consumeType", consumeType).put("contactName", req.need("contactName"))
				.put("phone", req.need("contactPhone")).put("sendAddress", str(req.get("sendAddress")))
				.put("sendTime", str(req.get("sendTime"))).put("remark", str(req.get("remark")))
				.put("total", total.setScale(2).toPlainString()).put("list", dishes);
		ShopServer.list("orders").put(order);
		return new JSONObject().put("orderId", order.get("orderId")).put("orderNo", order.get("orderNo"))
				.put("total", order.get("total"));
	}

	/** getOrderList?uid=&state=1,2: the user's orders (optionally in the given states), newest first. */
	static Object orderList(Request req) throws Exception {
		String uid = user(req).optString("uid");
		String states = "," + str(req.get("state")).replace(" ", "") + ",";
		JSONArray out = new JSONArray(), orders = ShopServer.list("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (uid.equals(o.optString("uid")) && (states.equals(",,") || states.contains("," + o.getInt("state") + ","))) {
				out.put(new JSONObject().put("orderId", o.get("orderId")).put("orderNo", o.get("orderNo"))
						.put("date", o.get("date")).put("time", o.get("time")).put("state", o.get("state"))
						.put("shopName", o.get("shopName")).put("total", o.get("total")));
			}
		}
		return out;
	}

	/** Task 9, getOrderDetail?orderId=: {"orderdetail": the order, "list": its dishes}. */
	static Object orderDetail(Request req) throws Exception {
		JSONObject o = order(req.need("orderId"), null);
		JSONObject detail = new JSONObject(o.toString());
		detail.remove("list");
		return new JSONObject().put("orderdetail", detail).put("list", o.getJSONArray("list"));
	}

	/**
	 * payState?uid=&orderId=: asks the billing stand-in whether the order was paid online; a paid
	 * unpaid order becomes paid (pay type 3, online). Answers the order's state and paid 0/1.
	 */
	static Object payState(Request req) throws Exception {
		JSONObject o = order(req.need("orderId"), user(req).optString("uid"));
		boolean paid = PaymentStandIn.isPaid(o.getString("orderId"));
		if (paid && o.getInt("state") == UNPAID) {
			o.put("state", PAID).put("payType", 3);
		}
		return new JSONObject().put("orderId", o.get("orderId")).put("state", o.get("state")).put("paid", paid ? 1 : 0);
	}

	/** cancelOrder?uid=&orderId=: cancels an unpaid order. */
	static Object cancelOrder(Request req) throws Exception {
		JSONObject o = order(req.need("orderId"), user(req).optString("uid"));
		if (o.getInt("state") != UNPAID) {
			throw new ApiError(130, "订单当前状态不能取消");
		}
		o.put("state", CANCELLED);
		return new JSONObject().put("orderId", o.get("orderId")).put("state", CANCELLED);
	}

	/** refundOrder?uid=&orderId=: cancels a paid online (pay type 3 or 4) order and refunds its total. */
	static Object refundOrder(Request req) throws Exception {
		JSONObject o = order(req.need("orderId"), user(req).optString("uid"));
		int payType = o.getInt("payType");
		if (o.getInt("state") != PAID || payType != 3 && payType != 4) {
			throw new ApiError(131, "订单当前状态不能退款");
		}
		o.put("state", CANCELLED).put("refund", o.get("total"));
		return new JSONObject().put("orderId", o.get("orderId")).put("state", CANCELLED).put("refund", o.get("total"));
	}

	/** applyReturn?uid=&orderId=&reason=: applies for the return of a paid order. */
	static Object applyReturn(Request req) throws Exception {
		JSONObject o = order(req.need("orderId"), user(req).optString("uid"));
		if (o.getInt("state") != PAID) {
			throw new ApiError(132, "订单当前状态不能申请退款");
		}
		o.put("state", RETURN_APPLIED).put("returnReason", str(req.get("reason")));
		return new JSONObject().put("orderId", o.get("orderId")).put("state", RETURN_APPLIED);
	}

	/** addAddress?uid=&addressName=&zipCode=&province=&city=&district=&isDefault=: stores a delivery address. */
	static Object addAddress(Request req) throws Exception {
		String uid = user(req).optString("uid");
		JSONObject a = new JSONObject().put("addressId", String.valueOf(ShopServer.nextId("address"))).put("uid", uid)
				.put("province", req.need("province")).put("city", req.need("city"))
				.put("district", str(req.get("district"))).put("addressName", req.need("addressName"))
				.put("zipCode", str(req.get("zipCode"))).put("isDefault", req.getInt("isDefault", 0));
		return store("addresses", uid, a);
	}

	/** addContact?uid=&contactName=&contactPhone=&isDefault=: stores a contact. */
	static Object addContact(Request req) throws Exception {
		String uid = user(req).optString("uid");
		JSONObject c = new JSONObject().put("contactId", String.valueOf(ShopServer.nextId("contact"))).put("uid", uid)
				.put("contactName", req.need("contactName")).put("contactPhone", req.need("contactPhone"))
				.put("isDefault", req.getInt("isDefault", 0));
		return store("contacts", uid, c);
	}

	/** getAddressList?uid=: the user's addresses and contacts, the default one first, then newest first. */
	static Object addressList(Request req) throws Exception {
		String uid = user(req).optString("uid");
		return new JSONObject().put("addresses", mine("addresses", uid)).put("contacts", mine("contacts", uid));
	}

	/** Adds the user's entry to the named list; a default one clears the user's other defaults. */
	static JSONObject store(String name, String uid, JSONObject entry) throws JSONException {
		JSONArray all = ShopServer.list(name);
		if (entry.getInt("isDefault") == 1) {
			for (int i = 0; i < all.length(); i++) {
				if (uid.equals(all.getJSONObject(i).optString("uid"))) {
					all.getJSONObject(i).put("isDefault", 0);
				}
			}
		}
		all.put(entry);
		return entry;
	}

	static JSONArray mine(String name, String uid) throws JSONException {
		JSONArray all = ShopServer.list(name), out = new JSONArray(), rest = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject e = all.getJSONObject(i);
			if (uid.equals(e.optString("uid"))) {
				(e.optInt("isDefault") == 1 ? out : rest).put(e);
			}
		}
		for (int i = 0; i < rest.length(); i++) {
			out.put(rest.get(i));
		}
		return out;
	}

	/** The user named by the uid parameter. */
	static JSONObject user(Request req) throws Exception {
		String uid = req.need("uid");
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (uid.equals(users.getJSONObject(i).optString("uid"))) {
				return users.getJSONObject(i);
			}
		}
		throw new ApiError(110, "用户不存在，请重新登录");
	}

	/** The order by id, which must be the user's when uid is given. */
	static JSONObject order(String orderId, String uid) throws Exception {
		JSONArray orders = ShopServer.list("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("orderId").equals(orderId) && (uid == null || uid.equals(o.optString("uid")))) {
				return o;
			}
		}
		throw new ApiError(111, "订单不存在");
	}

	/** The product of the products seed with the id, or null. */
	static JSONObject product(String id) throws JSONException {
		JSONArray products = ShopServer.list("products");
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).optString("id").equals(id.trim())) {
				return products.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	static String str(String s) {
		return s == null ? "" : s.trim();
	}
}
