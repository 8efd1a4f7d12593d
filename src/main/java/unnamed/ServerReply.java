package unnamed;

import org.json.JSONObject;

/**
 * Reads the account replies {"code":100,"message":...,"data":...}: success is the text "code":100
 * as everywhere in the app, the error text is "message".
 */
public class ServerReply {

	public static boolean isOk(String json) {
		return json != null && json.contains("\"code\":100");
	}

	/** The reply's "data" object, or an empty one. */
	public static JSONObject data(String json) {
		try {
			JSONObject data = new JSONObject(json).optJSONObject("data");
			return data != null ? data : new JSONObject();
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The server's message, or the given text when there is none (no reply, not JSON). */
	public static String message(String json, String otherwise) {
		try {
			JSONObject reply = new JSONObject(json);
			return reply.isNull("message") ? otherwise : reply.getString("message");
		} catch (Exception e) {
			return otherwise;
		}
	}
}
