package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses server replies read without GetDataService.
 */
public class JsonParser {

	/** The points detail reply; null when it is missing, malformed or not code 100. */
	public static IntegralDetailData parseIntegralData(String json) {
		try {
			JSONObject reply = new JSONObject(json);
			if (reply.optInt("code") != 100) {
				return null;
			}
			JSONObject data = reply.getJSONObject("data");
			IntegralDetailData result = new IntegralDetailData();
			result.setIntegral(data.optLong("integral"));
			ArrayList records = new ArrayList();
			JSONArray array = data.getJSONArray("records");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				IntegralDetailData.Record record = new IntegralDetailData.Record();
				record.time = item.optString("time");
				record.change = item.optInt("change");
				record.note = item.optString("note");
				records.add(record);
			}
			result.setRecordList(records);
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
