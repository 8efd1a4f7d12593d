/*
 * Holds one banner ad as parsed data. Each of the seven fields has a plain getter and setter that
 * store values as given, with no checks, so null strings and adType values outside 1 to 3 pass
 * through.
 */
package unnamed;

/**
 * 首页轮播广告。picUrl 为相对路径；adType 1 网页（adUrl 为网址），2 商品，3 优惠（adUrl 为编号）。
 */
public class AdItem {
	private int adId;
	private String title;
	private String picUrl;
	private String adUrl;
	private int adType;
	private String updateTime;
	/**
	 * Kept apart from the updateTime string; nothing here converts between them.
	 */
	private long imgDate;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public long getImgDate() {
		return imgDate;
	}

	public void setImgDate(long imgDate) {
		this.imgDate = imgDate;
	}
}
