// Part of the server stand-in (see ShopServer): users, login, registration, password reset, profile, phone and Woo binding, stats, sign-in, membership cards.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

/**
 * Users live in ShopServer.list("users"): uid (int), email (login name), password (32-char MD5 hex),
 * nickname, sex, birthday, city, profession, education, marriage, hobby, signature, phone,
 * integral (current points), totalIntegral (points ever earned), bindWoo (0/1), wooUsername,
 * wooIntegral, signInCount, lastSignIn (yyyy-MM-dd), shareCount (kept by the sharing part, if at
 * all). Codes "sent" by SMS or mail are kept in ShopServer.list("smsCodes") (uid, to: the phone or
 * e-mail, kind, code) where a test can read them.
 */
public class AccountApi {

	static final String[] PROFILE = { "nickname", "sex", "birthday", "city", "profession", "marriage", "education",
			"hobby", "signature" };

	static final Random RANDOM = new Random();

	/** userLogin (POST username, password hash): the user's data. */
	static Object login(Request req) throws Exception {
		JSONObject user = byEmail(req.need("username").trim());
		if (user == null || !req.need("password").equalsIgnoreCase(user.optString("password"))) {
			throw new ApiError(201, "用户名或密码错误");
		}
		return view(user);
	}

	/** userRegister (POST email, password hash): a new user with the registration points. */
	static Object register(Request req) throws Exception {
		String email = req.need("email").trim();
		String password = req.need("password");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new ApiError(202, "邮箱格式不正确");
		}
		if (!password.matches("[0-9a-fA-F]{32}")) {
			throw new ApiError(203, "密码格式不正确");
		}
		if (byEmail(email) != null) {
			throw new ApiError(204, "该邮箱已被注册");
		}
		int bonus = ShopServer.state().getJSONObject("accountRules").getInt("registerPoints");
		JSONObject user = new JSONObject();
		user.put("uid", ShopServer.nextId("uid"));
		user.put("email", email);
		user.put("password", password);
		for (String k : PROFILE) {
			user.put(k, "");
		}
		user.put("phone", "");
		user.put("integral", 0);
		user.put("totalIntegral", 0);
		user.put("bindWoo", 0);
		user.put("wooUsername", "");
		user.put("wooIntegral", 0);
		user.put("signInCount", 0);
		user.put("lastSignIn", "");
		ShopServer.list("users").put(user);
		addPoints(user, bonus, "注册赠送积分");
		JSONObject data = new JSONObject();
		data.put("uid", user.getInt("uid"));
		data.put("integralCount", bonus);
		return data;
	}

	/** getBackPasswordOne (email): sends a reset code to the account's phone, or to its mailbox without one. */
	static Object resetOne(Request req) throws Exception {
		JSONObject user = byEmail(req.need("email").trim());
		if (user == null) {
			throw new ApiError(211, "该账号不存在");
		}
		String to = user.optString("phone").length() > 0 ? user.optString("phone") : user.optString("email");
		issueCode(user, to, "resetPassword");
		return null;
	}

	/** getBackPasswordTwo (email, keywords): checks the reset code; the user may then set a new password. */
	static Object resetTwo(Request req) throws Exception {
		JSONObject user = byEmail(req.need("email").trim());
		if (user == null) {
			throw new ApiError(211, "该账号不存在");
		}
		takeCode(user, "resetPassword", req.need("keywords").trim());
		user.put("resetAllowed", true);
		JSONObject data = new JSONObject();
		data.put("uid", user.getInt("uid"));
		return data;
	}

	/** getBackPasswordThree (POST userid, password hash): the new password, once the code was checked. */
	static Object resetThree(Request req) throws Exception {
		JSONObject user = byUid(req.need("userid"));
		if (!user.optBoolean("resetAllowed")) {
			throw new ApiError(213, "请先验证身份");
		}
		String password = req.need("password");
		if (!password.matches("[0-9a-fA-F]{32}")) {
			throw new ApiError(203, "密码格式不正确");
		}
		user.put("password", password);
		user.remove("resetAllowed");
		return null;
	}

	/** myProfileModify (uid and the profile fields): stores the fields sent. */
	static Object modifyProfile(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		for (String k : PROFILE) {
			if (req.get(k) != null) {
				user.put(k, req.get(k).trim());
			}
		}
		return view(user);
	}

	/** bindPhoneOne (number, uid): sends a code to the number. */
	static Object bindPhoneOne(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		String number = req.need("number").trim();
		if (!number.matches("(\\+?86)?1[3458]\\d{9}")) {
			throw new ApiError(221, "手机号格式不正确");
		}
		issueCode(user, number, "bindPhone");
		return null;
	}

	/** bindPhoneTwo (uid, keywords): checks the code and binds the number it was sent to. */
	static Object bindPhoneTwo(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		JSONObject sent = takeCode(user, "bindPhone", req.need("keywords").trim());
		user.put("phone", sent.getString("to"));
		JSONObject data = new JSONObject();
		data.put("phone", user.getString("phone"));
		return data;
	}

	/** bindWooAccount (uid, wooUsername, wooPassword hash, bindType 1): binds a Woo points account. */
	static Object bindWoo(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		String name = req.need("wooUsername").trim();
		JSONArray accounts = ShopServer.list("wooAccounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject woo = accounts.getJSONObject(i);
			if (woo.getString("username").equals(name)
					&& woo.getString("password").equalsIgnoreCase(req.need("wooPassword"))) {
				user.put("bindWoo", 1);
				user.put("wooUsername", name);
				user.put("wooIntegral", woo.optInt("integral"));
				JSONObject data = new JSONObject();
				data.put("wooUsername", name);
				data.put("wooIntegral", woo.optInt("integral"));
				return data;
			}
		}
		throw new ApiError(231, "哇点账号或密码错误");
	}

	/** getUserStats (uid): the member counters; orders are the gift orders and shop orders stored for the user. */
	static Object stats(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		int orders = 0;
		for (String list : new String[] { "giftOrders", "orders" }) {
			JSONArray all = ShopServer.list(list);
			for (int i = 0; i < all.length(); i++) {
				if (user.optString("uid").equals(all.getJSONObject(i).optString("uid"))) {
					orders++;
				}
			}
		}
		JSONObject data = new JSONObject();
		data.put("integral", user.optInt("integral"));
		data.put("signInCount", user.optInt("signInCount"));
		data.put("shareCount", user.optInt("shareCount"));
		data.put("orderCount", orders);
		data.put("bindWoo", user.optInt("bindWoo"));
		return data;
	}

	/** userSignIn (uid): the day's sign-in points, once a day. */
	static Object signIn(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		if (today().equals(user.optString("lastSignIn"))) {
			throw new ApiError(241, "今天已经签到过了");
		}
		int points = ShopServer.state().getJSONObject("accountRules").getInt("signInPoints");
		user.put("lastSignIn", today());
		user.put("signInCount", user.optInt("signInCount") + 1);
		addPoints(user, points, "每日签到");
		JSONObject data = new JSONObject();
		data.put("addIntegral", points);
		data.put("integral", user.optInt("integral"));
		data.put("signInCount", user.optInt("signInCount"));
		return data;
	}

	/** getMembershipCards (uid): every card level, and the user's level by the points ever earned. */
	static Object membershipCards(Request req) throws Exception {
		JSONObject user = byUid(req.need("uid"));
		JSONArray cards = ShopServer.list("membershipCards");
		int level = 0;
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.getJSONObject(i);
			if (user.optInt("totalIntegral") >= card.optInt("minIntegral")) {
				level = Math.max(level, card.getInt("cardLevel"));
			}
		}
		JSONObject data = new JSONObject();
		data.put("cardLevel", level);
		data.put("cards", cards);
		return data;
	}

	/** What the app is told about a user (never the password hash). */
	static JSONObject view(JSONObject user) throws JSONException {
		JSONObject data = new JSONObject();
		for (String k : new String[] { "uid", "email", "phone", "integral", "totalIntegral", "bindWoo", "wooUsername",
				"wooIntegral" }) {
			data.put(k, user.opt(k));
		}
		for (String k : PROFILE) {
			data.put(k, user.optString(k));
		}
		return data;
	}

	static void addPoints(JSONObject user, int points, String note) throws JSONException {
		user.put("integral", user.optInt("integral") + points);
		user.put("totalIntegral", user.optInt("totalIntegral") + points);
		JSONObject record = new JSONObject();
		record.put("uid", user.optString("uid"));
		record.put("change", points);
		record.put("note", note);
		record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ShopServer.list("integralRecords").put(record);
	}

	static void issueCode(JSONObject user, String to, String kind) throws JSONException {
		JSONObject sent = new JSONObject();
		sent.put("uid", user.optString("uid"));
		sent.put("to", to);
		sent.put("kind", kind);
		sent.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		ShopServer.list("smsCodes").put(sent);
	}

	/** The user's latest code of the kind, if it matches; it is used up. */
	static JSONObject takeCode(JSONObject user, String kind, String code) throws JSONException, ApiError {
		JSONArray codes = ShopServer.list("smsCodes");
		for (int i = codes.length() - 1; i >= 0; i--) {
			JSONObject sent = codes.getJSONObject(i);
			if (sent.getString("uid").equals(user.optString("uid")) && sent.getString("kind").equals(kind)) {
				if (!sent.getString("code").equals(code)) {
					break;
				}
				codes.remove(i);
				return sent;
			}
		}
		throw new ApiError(212, "验证码错误");
	}

	static JSONObject byEmail(String email) throws JSONException {
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).optString("email").equalsIgnoreCase(email)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject byUid(String uid) throws JSONException, ApiError {
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).optString("uid").equals(uid.trim())) {
				return users.getJSONObject(i);
			}
		}
		throw new ApiError(205, "用户不存在");
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
