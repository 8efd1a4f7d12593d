/*
 * Serializable bean for one cart row. Each field has a plain getter and setter with no checks, and
 * the class holds no logic of its own.
 */
package unnamed;

import java.io.Serializable;

/**
 * 购物车中的一件商品（表 shopcart），随 CartSelection 经 Intent 传给结算页。
 */
public class CartItem implements Serializable {
	/**
	 * The fixed value 1 keeps serialized forms compatible only while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int productId;
	private String title;
	/**
	 * The price is kept as text, so any arithmetic must parse it first.
	 */
	private String price;
	private int count;
	private String content;
	private String hasScan;
	/**
	 * The update time is kept as a string, in whatever form the caller sets.
	 */
	private String updateTime;
	private boolean online;
	private String imageUrl;
	/**
	 * Defaults to false until setChecked is called.
	 */
	private boolean checked;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHasScan() {
		return hasScan;
	}

	public void setHasScan(String hasScan) {
		this.hasScan = hasScan;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
