/*
 * Parses one gift exchange order from a JSON object with optString/optInt. A missing key gives an
 * empty string or 0 instead of an exception. The fields are only read after construction.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A gift exchange order of the user (task 38).
 */
public class GiftOrder {

	private String orderId;
	private String giftName;
	private int giftNumber;
	private int integral;
	private String status;
	private int orderType;
	private String createTime;

	public GiftOrder(JSONObject json) {
		orderId = json.optString("orderId");
		giftName = json.optString("giftName");
		// giftNumber and integral become 0 when the key is absent or cannot be turned into a
		// number.
		giftNumber = json.optInt("giftNumber");
		integral = json.optInt("integral");
		status = json.optString("status");
		orderType = json.optInt("orderType");
		// createTime stays the raw string from the reply; no date parsing happens here.
		createTime = json.optString("createTime");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getGiftName() {
		return giftName;
	}

	public int getGiftNumber() {
		return giftNumber;
	}

	/** The points the whole order cost. */
	public int getIntegral() {
		return integral;
	}

	/** A numeric string. */
	public String getStatus() {
		return status;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getCreateTime() {
		return createTime;
	}
}
