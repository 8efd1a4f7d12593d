package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A privilege's detail (task 33): the big image path (relative), the notice and its products.
 */
public class PrivilegeDetailResult {

	private String imageName;
	private String notice;
	private ArrayList picList = new ArrayList();

	public PrivilegeDetailResult(JSONObject json) throws JSONException {
		imageName = json.optString("imageName");
		notice = json.optString("notice");
		JSONArray products = json.getJSONArray("products");
		for (int i = 0; i < products.length(); i++) {
			picList.add(new PrivilegeProduct(products.getJSONObject(i)));
		}
	}

	public String getImageName() {
		return imageName;
	}

	public String getNotice() {
		return notice;
	}

	/** PrivilegeProduct items, in the server's order. */
	public ArrayList getPicList() {
		return picList;
	}
}
