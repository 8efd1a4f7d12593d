/*
 * Immutable value object for one merchant news item. All four fields are fixed by the constructor
 * and are only read afterwards.
 */
package unnamed;

import java.io.Serializable;

/**
 * 一条商家动态（列表页传给详情页）
 */
public class MerchantInfo implements Serializable {

	/**
	 * A fixed serial version keeps serialized copies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String content;
	private final String date;
	private final String picPath;

	public MerchantInfo(String title, String content, String date, String picPath) {
		this.title = title;
		this.content = content;
		this.date = date;
		this.picPath = picPath;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getPicPath() {
		return picPath;
	}
}
