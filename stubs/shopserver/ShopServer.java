/*
 * Stand-in for the shop's backend server (the real one can't be had here). Plain JDK HTTP server
 * with org.json; its state lives in memory, seeded from the data files stubs/seed/*.json.
 * Every reply is {"code":100,"message":"...","data":...}; code 100 is success, any other code
 * carries the error text in "message". Paths: /app/<endpoint> (the table below), /images/<path>
 * (a small placeholder PNG for any image path), /web/<file> (pages from stubs/web/).
 * Start alone: mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer -Dexec.classpathScope=test
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {

	public static final int PORT = 18080;

	/** One endpoint: returns the reply's "data" (JSONObject, JSONArray, String or null). */
	public interface Api {
		Object call(Request req) throws Exception;
	}

	/** An error reply: its code (other than 100) and message. */
	public static class ApiError extends Exception {
		final int code;

		public ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** The query and form parameters of one request. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();

		public String get(String name) {
			return params.get(name);
		}

		public String need(String name) throws ApiError {
			String v = params.get(name);
			if (v == null || v.trim().length() == 0) {
				throw new ApiError(101, "缺少参数 " + name);
			}
			return v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	/** Every endpoint the app calls, by the name in its URL. */
	static final Map<String, Api> ROUTES = new LinkedHashMap<String, Api>();
	static {
		// startup and shell: token, get400, BranchInfo, newCheckUpdate, push messages
		ROUTES.put("token", ShellApi::token);
		ROUTES.put("get400", ShellApi::hotline);
		ROUTES.put("BranchInfo", ShellApi::branches);
		ROUTES.put("newCheckUpdate", ShellApi::launchConfig);
		ROUTES.put("getPushMessage", ShellApi::pushMessages);

		// home and products: tasks 0, 1, 3, 12
		ROUTES.put("getAdList", ProductApi::adList);
		ROUTES.put("getProductClass", ProductApi::productClass);
		ROUTES.put("getProductList", ProductApi::productList);
		ROUTES.put("getProductDetail", ProductApi::productDetail);

		// cart, checkout and orders: task 150, orders, task 9, addAddress, addContact
		ROUTES.put("checkShopcart", OrderApi::checkShopcart);
		ROUTES.put("submitOrder", OrderApi::submitOrder);
		ROUTES.put("getOrderList", OrderApi::orderList);
		ROUTES.put("getOrderDetail", OrderApi::orderDetail);
		ROUTES.put("payState", OrderApi::payState);
		ROUTES.put("cancelOrder", OrderApi::cancelOrder);
		ROUTES.put("refundOrder", OrderApi::refundOrder);
		ROUTES.put("applyReturn", OrderApi::applyReturn);
		ROUTES.put("addAddress", OrderApi::addAddress);
		ROUTES.put("addContact", OrderApi::addContact);
		ROUTES.put("getAddressList", OrderApi::addressList);

		// gifts for points: tasks 4, 6, 7, 37, 38, addImpGiftsOrder, points detail
		ROUTES.put("getGiftClass", GiftApi::giftClass);
		ROUTES.put("getGiftList", GiftApi::giftList);
		ROUTES.put("getGiftDetail", GiftApi::giftDetail);
		ROUTES.put("searchGift", GiftApi::searchGift);
		ROUTES.put("getGiftOrderList", GiftApi::giftOrderList);
		ROUTES.put("addImpGiftsOrder", GiftApi::addGiftOrder);
		ROUTES.put("getIntegralDetail", GiftApi::integralDetail);

		// account: userLogin, register, password, profile, phone, points account, stats, sign-in, cards
		ROUTES.put("userLogin", AccountApi::login);
		ROUTES.put("userRegister", AccountApi::register);
		ROUTES.put("getBackPasswordOne", AccountApi::resetOne);
		ROUTES.put("getBackPasswordTwo", AccountApi::resetTwo);
		ROUTES.put("getBackPasswordThree", AccountApi::resetThree);
		ROUTES.put("myProfileModify", AccountApi::modifyProfile);
		ROUTES.put("bindPhoneOne", AccountApi::bindPhoneOne);
		ROUTES.put("bindPhoneTwo", AccountApi::bindPhoneTwo);
		ROUTES.put("bindWooAccount", AccountApi::bindWoo);
		ROUTES.put("getUserStats", AccountApi::stats);
		ROUTES.put("userSignIn", AccountApi::signIn);
		ROUTES.put("getMembershipCards", AccountApi::membershipCards);

		// weibo and sharing: handselCredits
		ROUTES.put("handselCredits", ShareApi::handselCredits);

		// branches, shop info, news, suggestions, messages: task 14, shopInfo, task 11
		ROUTES.put("shopInfo", ShopApi::shopInfo);
		ROUTES.put("getNewsList", ShopApi::newsList);
		ROUTES.put("submitSuggestion", ShopApi::submitSuggestion);
		ROUTES.put("getMessageList", ShopApi::messageList);

		// reservations and privileges: reservations, tasks 5 and 33
		ROUTES.put("submitReserve", ReserveApi::submit);
		ROUTES.put("getMyReserve", ReserveApi::myReserve);
		ROUTES.put("reserveDetail", ReserveApi::detail);
		ROUTES.put("cancelReserve", ReserveApi::cancel);
		ROUTES.put("getPrivilegeList", ReserveApi::privilegeList);
		ROUTES.put("getPrivilegeDetail", ReserveApi::privilegeDetail);

		// more tab and web: qrc
		ROUTES.put("qrc", MoreApi::qrc);
	}

	private static JSONObject state;
	private static HttpServer server;

	/** The server's data, a copy of the seed files that the endpoints change in place. */
	public static synchronized JSONObject state() {
		if (state == null) {
			reset();
		}
		return state;
	}

	/** Drops every change and reloads the seed files. */
	public static synchronized void reset() {
		try {
			JSONObject s = new JSONObject();
			File[] files = new File(dir(), "seed").listFiles();
			if (files != null) {
				for (File f : files) {
					if (!f.getName().endsWith(".json")) {
						continue;
					}
					JSONObject part = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
					for (java.util.Iterator<String> it = part.keys(); it.hasNext();) {
						String key = it.next();
						s.put(key, part.get(key));
					}
				}
			}
			state = s;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed data: " + e, e);
		}
	}

	/** The folder that holds seed/ and web/. */
	static File dir() {
		return new File(System.getProperty("shopserver.dir", "stubs"));
	}

	/** A list of the named state array, or a new empty one. */
	public static JSONArray list(String name) throws JSONException {
		JSONObject s = state();
		if (!s.has(name)) {
			s.put(name, new JSONArray());
		}
		return s.getJSONArray(name);
	}

	/** Page pageIndex (from 1) of the given items, pageSize a page. */
	public static JSONArray page(JSONArray all, int pageIndex, int pageSize) throws JSONException {
		JSONArray out = new JSONArray();
		int from = Math.max(pageIndex - 1, 0) * pageSize;
		for (int i = from; i < all.length() && i < from + pageSize; i++) {
			out.put(all.get(i));
		}
		return out;
	}

	/** The next id of a kind, counted in the state. */
	public static synchronized int nextId(String kind) throws JSONException {
		JSONObject ids = state().optJSONObject("nextIds");
		if (ids == null) {
			ids = new JSONObject();
			state.put("nextIds", ids);
		}
		int id = ids.optInt(kind, 1000) + 1;
		ids.put(kind, id);
		return id;
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		state();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ShopServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("shop server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/")) {
				send(ex, 200, "image/png", placeholderPng(path));
			} else if (path.startsWith("/web/")) {
				File f = new File(new File(dir(), "web"), path.substring(5));
				if (f.isFile() && !path.contains("..")) {
					send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				String name = path.substring(path.lastIndexOf('/') + 1);
				send(ex, 200, "application/json; charset=utf-8",
						answer(name, parse(ex)).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Runs one endpoint and wraps its result or error in the reply format. */
	static synchronized JSONObject answer(String name, Request req) throws JSONException {
		JSONObject reply = new JSONObject();
		Api api = ROUTES.get(name);
		try {
			if (api == null) {
				throw new ApiError(404, "没有这个接口: " + name);
			}
			Object data = api.call(req);
			reply.put("code", 100);
			reply.put("message", "成功");
			reply.put("data", data == null ? JSONObject.NULL : data);
		} catch (ApiError e) {
			reply.put("code", e.code);
			reply.put("message", e.getMessage());
		} catch (Exception e) {
			reply.put("code", 500);
			reply.put("message", String.valueOf(e));
		}
		return reply;
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		addParams(req, ex.getRequestURI().getRawQuery());
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			addParams(req, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		}
		return req;
	}

	private static void addParams(Request req, String raw) {
		if (raw == null || raw.length() == 0) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				req.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				req.params.put(k, v);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A 48x48 PNG of one colour, the colour taken from the path so that images tell apart. */
	static byte[] placeholderPng(String path) throws IOException {
		int size = 48, rgb = path.hashCode() & 0x7f7f7f;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
		deflater.write(raw.toByteArray());
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		byte[] ihdr = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", ihdr);
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16 & 0xff);
		out.write(v >>> 8 & 0xff);
		out.write(v & 0xff);
	}
}
