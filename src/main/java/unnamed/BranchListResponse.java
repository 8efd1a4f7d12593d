/*
 * Parses a branch list reply into a status code and a list of Branch objects. The list starts
 * empty and gets one entry per array element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 门店信息接口的返回：code（100为成功）及门店列表。 Takes the whole reply, or only its "data" array
 * (then the code is 100).
 */
public class BranchListResponse {

	public int code;
	public List<Branch> branches = new ArrayList<Branch>();

	public BranchListResponse(String json) {
		try {
			// The first value read decides the shape: a bare array counts as success, and anything
			// else is cast to an object.
			Object value = new JSONTokener(json).nextValue();
			JSONArray data;
			if (value instanceof JSONArray) {
				code = 100;
				data = (JSONArray) value;
			} else {
				code = ((JSONObject) value).getInt("code");
				data = ((JSONObject) value).optJSONArray("data");
			}
			// A missing data array leaves the list empty. A failure partway keeps the branches
			// already added.
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject branch = data.getJSONObject(i);
				// Missing fields give empty strings and NaN coordinates instead of failing.
				branches.add(new Branch(branch.optString("id"), branch.optString("cityName"), branch.optString("name"),
						branch.optString("address"), branch.optString("phone"), branch.optString("businessTime"),
						branch.optDouble("latitude"), branch.optDouble("longitude")));
			}
		} catch (Exception e) {
			// 非JSON或格式不符：code保持0
			Logger.logException(e);
		}
	}
}
