/*
 * Mutable holder for one membership card row, filled and read through plain getters and setters
 * that do no checks. The card level is kept as a String here, while MembershipCardInfo keeps it as
 * an int.
 */
package unnamed;

/**
 * 会员卡（表 membershipcard）。imgUrl 为图片地址，sdcardPath 为本地图片文件。
 */
public class MembershipCard {
	private String cardLevel;
	private String title;
	private String imgUrl;
	private String sdcardPath;
	/**
	 * Stored as a long with no unit fixed by this class.
	 */
	private long imgDate;
	private String content;
	private int topLevel;

	public String getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(String cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	public long getImgDate() {
		return imgDate;
	}

	public void setImgDate(long imgDate) {
		this.imgDate = imgDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTopLevel() {
		return topLevel;
	}

	public void setTopLevel(int topLevel) {
		this.topLevel = topLevel;
	}
}
