/*
 * Plain data holder for one card read back by level: integer level, title, content, local image
 * path and top level. Every field is set through a setter with no validation.
 */
package unnamed;

/**
 * 按等级读出的一张会员卡（AppDatabaseHelper.loadMembershipCard）。
 */
public class MembershipCardInfo {
	/**
	 * Held as an int here, where MembershipCard keeps it as a String.
	 */
	private int cardLevel;
	private String title;
	private String content;
	private String sdcardPath;
	private int topLevel;

	public int getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(int cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	public int getTopLevel() {
		return topLevel;
	}

	public void setTopLevel(int topLevel) {
		this.topLevel = topLevel;
	}
}
