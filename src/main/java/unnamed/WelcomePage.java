/*
 * Plain data holder for one welcome-page image record: six private fields, each read and written
 * only through its own getter and setter pair, with no validation, defaults or derived values, so
 * whatever a setter receives is exactly what the matching getter returns.
 */
package unnamed;

/**
 * 欢迎页图片（表 welcomepage）。welcomeId "1" 为启动页；sdcardPath 为本地图片文件。
 */
public class WelcomePage {
	/**
	 * Held as a String, so compare ids with equals rather than ==.
	 */
	private String welcomeId;
	private int isNew;
	private String picName;
	private long imgDate;
	private String picUrl;
	private String sdcardPath;

	public String getWelcomeId() {
		return welcomeId;
	}

	public void setWelcomeId(String welcomeId) {
		this.welcomeId = welcomeId;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public long getImgDate() {
		return imgDate;
	}

	public void setImgDate(long imgDate) {
		this.imgDate = imgDate;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
