package unnamed;

import org.json.JSONObject;

/**
 * A product a privilege applies to (task 33): id, name, content, price, picture path (relative).
 */
public class PrivilegeProduct {

	private String id;
	private String title;
	private String content;
	private String price;
	private String picUrl;

	public PrivilegeProduct(JSONObject json) {
		id = json.optString("id");
		title = json.optString("name");
		content = json.optString("content");
		price = json.optString("price");
		picUrl = json.optString("picUrl");
	}

	/** Digits only (the product id). */
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPrice() {
		return price;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
