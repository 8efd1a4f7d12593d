// Part of the shop server stand-in: startup and shell (push token, 400 number, branches, launch config, push messages).
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

public class ShellApi {

	/** token?token=<device id>&sys_type=: the device's push token, a new one (with the current notices queued) for a new device. */
	static Object token(Request req) throws Exception {
		// the app sends "null" when the device has no id: such a device always gets a new token
		String deviceId = req.get("token");
		boolean hasId = deviceId != null && deviceId.length() > 0 && !"null".equals(deviceId);
		JSONArray devices = ShopServer.list("devices");
		for (int i = 0; hasId && i < devices.length(); i++) {
			JSONObject d = devices.getJSONObject(i);
			if (deviceId.equals(d.getString("deviceId"))) {
				return new JSONObject().put("token", d.getString("token"));
			}
		}
		String token = "tk" + ShopServer.nextId("token");
		devices.put(new JSONObject().put("token", token).put("deviceId", hasId ? deviceId : "")
				.put("sysType", req.get("sys_type")));
		JSONArray notices = ShopServer.list("pushNotices");
		for (int i = 0; i < notices.length(); i++) {
			JSONObject n = notices.getJSONObject(i);
			ShopServer.list("pushQueue").put(new JSONObject().put("token", token)
					.put("title", n.getString("title")).put("content", n.getString("content")));
		}
		return new JSONObject().put("token", token);
	}

	/** get400: the shop's service hotline. */
	static Object hotline(Request req) throws Exception {
		return new JSONObject().put("phone", ShopServer.state().getString("hotline"));
	}

	/** BranchInfo: every branch of the shop. */
	static Object branches(Request req) throws Exception {
		return ShopServer.list("branches");
	}

	/** newCheckUpdate: the current version, its download addresses, the forced flag and the guide pages. */
	static Object launchConfig(Request req) throws Exception {
		return ShopServer.state().getJSONObject("launchConfig");
	}

	/** getPushMessage?token=: the messages queued for the device, each handed out once. */
	static Object pushMessages(Request req) throws Exception {
		String token = req.need("token");
		JSONArray devices = ShopServer.list("devices");
		boolean known = false;
		for (int i = 0; i < devices.length(); i++) {
			known |= token.equals(devices.getJSONObject(i).getString("token"));
		}
		if (!known) {
			throw new ApiError(102, "设备未注册");
		}
		JSONArray queue = ShopServer.list("pushQueue"), rest = new JSONArray(), out = new JSONArray();
		for (int i = 0; i < queue.length(); i++) {
			JSONObject m = queue.getJSONObject(i);
			(token.equals(m.getString("token")) ? out : rest).put(m);
		}
		ShopServer.state().put("pushQueue", rest);
		return out;
	}
}
