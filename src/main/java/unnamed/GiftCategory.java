package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A row of the gift tab (task 4). Serializable because the tab keeps its last list on the SD card.
 */
public class GiftCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String class1Id;
	private String class2Id;
	private int giftType;
	private String image;

	public GiftCategory(JSONObject json) {
		name = json.optString("name");
		class1Id = json.optString("class1_id");
		class2Id = json.optString("class2_id");
		giftType = json.optInt("giftType", -1);
		image = json.optString("image");
	}

	public String getName() {
		return name;
	}

	public String getClass1Id() {
		return class1Id;
	}

	public String getClass2Id() {
		return class2Id;
	}

	public int getGiftType() {
		return giftType;
	}

	public String getImage() {
		return image;
	}
}
