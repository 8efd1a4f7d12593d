package unnamed;

import org.json.JSONObject;

/**
 * A gift row of the gift list and the search results (tasks 6 and 37).
 */
public class GiftItem {

	private String giftId;
	private int giftType;
	private int wooFlag;
	private String name;
	private int integral;
	private String image;

	public GiftItem(JSONObject json) {
		giftId = json.optString("giftId");
		giftType = json.optInt("giftType");
		wooFlag = json.optInt("wooFlag");
		name = json.optString("name");
		integral = json.optInt("integral");
		image = json.optString("image");
	}

	public String getGiftId() {
		return giftId;
	}

	/** 0 is a Woo (哇点) gift, whose images come from the Woo gift image host. */
	public int getGiftType() {
		return giftType;
	}

	/** 1 marks a Woo "爆品" gift. */
	public int getWooFlag() {
		return wooFlag;
	}

	public String getName() {
		return name;
	}

	public int getIntegral() {
		return integral;
	}

	public String getImage() {
		return image;
	}
}
