package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of privileges (task 5). Each item is a Map with the keys privilegeId, title, picUrl
 * (relative), startDate, endDate and detail.
 */
public class PrivilegeListResult {

	private ArrayList items = new ArrayList();

	public PrivilegeListResult(JSONArray array) throws JSONException {
		String[] keys = { "privilegeId", "title", "picUrl", "startDate", "endDate", "detail" };
		for (int i = 0; i < array.length(); i++) {
			JSONObject row = array.getJSONObject(i);
			Map<String, String> item = new HashMap<String, String>();
			for (String key : keys) {
				item.put(key, row.optString(key));
			}
			items.add(item);
		}
	}

	public ArrayList getItems() {
		return items;
	}
}
