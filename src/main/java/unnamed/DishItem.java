/*
 * Reads one dish from its JSON object. Missing keys leave productId at 0 and the texts empty,
 * because the opt getters fall back to defaults instead of throwing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 订单中的一个菜品（task 9 的 list）。
 */
public class DishItem {

	private int productId;
	private String title;
	private String price;
	private String count;

	public DishItem(JSONObject json) {
		productId = json.optInt("productId");
		title = json.optString("title");
		price = json.optString("price");
		count = json.optString("count");
	}

	public int getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	/** A number as text. */
	public String getCount() {
		return count;
	}
}
