/*
 * Parses the update reply in the constructor: it reads data's fields into a new UpdateInfo and
 * appends one WelcomePage per pageList entry. A reply without data, or a page without welcomeId or
 * picUrl, throws JSONException, so no response object is built.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析版本检测接口（newCheckUpdate）的返回
 */
public class UpdateResponse {

	private UpdateInfo updateInfo;

	public UpdateResponse(String json) throws JSONException {
		JSONObject data = new JSONObject(json).getJSONObject("data");
		updateInfo = new UpdateInfo();
		// Only version falls back to null when absent; apkUrl and downloadUrl become empty
		// strings, and status becomes 0.
		updateInfo.setVersion(data.optString("version", null));
		updateInfo.setApkUrl(data.optString("apkUrl"));
		updateInfo.setDownloadUrl(data.optString("downloadUrl"));
		updateInfo.setStatus(data.optInt("status"));
		JSONArray pages = data.optJSONArray("pageList");
		for (int i = 0; pages != null && i < pages.length(); i++) {
			JSONObject pageJson = pages.getJSONObject(i);
			WelcomePage page = new WelcomePage();
			page.setWelcomeId(pageJson.getString("welcomeId"));
			page.setPicUrl(pageJson.getString("picUrl"));
			page.setImgDate(pageJson.optLong("imgDate"));
			updateInfo.getPageList().add(page);
		}
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
}
