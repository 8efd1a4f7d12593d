package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one page of getMyReserve: the reply's "data" array, one ReservationDetail per row.
 */
public class ReservationParser {

	private List items = new ArrayList();

	public void parse(String json) {
		try {
			JSONArray array = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				items.add(new ReservationDetail(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
	}

	public List getItems() {
		return items;
	}
}
