package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a gift category (task 6).
 */
public class GiftListResponse {

	private List gifts;

	public GiftListResponse(JSONObject json) {
		JSONArray array = json.optJSONArray("gifts");
		if (array != null) {
			gifts = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				gifts.add(new GiftItem(array.optJSONObject(i)));
			}
		}
	}

	/** The GiftItem rows, null when the reply has none. */
	public List getGifts() {
		return gifts;
	}
}
