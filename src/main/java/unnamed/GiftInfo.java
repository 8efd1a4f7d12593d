package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One gift with its description and images (task 7).
 */
public class GiftInfo {

	private String name;
	private int integral;
	private String marketPrice;
	private String brand;
	private String stock;
	private String sendType;
	private String content;
	private List images = new ArrayList();

	public GiftInfo(JSONObject json) {
		name = json.optString("name");
		integral = json.optInt("integral");
		marketPrice = json.optString("marketPrice");
		brand = json.optString("brand");
		stock = json.optString("stock");
		sendType = json.optString("sendType");
		content = json.optString("content");
		JSONArray array = json.optJSONArray("images");
		for (int i = 0; array != null && i < array.length(); i++) {
			images.add(array.optString(i));
		}
	}

	public String getName() {
		return name;
	}

	public int getIntegral() {
		return integral;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getBrand() {
		return brand;
	}

	public String getStock() {
		return stock;
	}

	/** "1" is pickup at a branch, anything else delivery. */
	public String getSendType() {
		return sendType;
	}

	/** Plain text for a Woo gift (type 0), HTML otherwise. */
	public String getContent() {
		return content;
	}

	/** Image paths, relative to the gift type's image host. */
	public List getImages() {
		return images;
	}
}
