/*
 * Mutable holder for one product's fields, filled by setters and read by getters with no checks or
 * conversion; ProductListAdapter reads the title, price, price flag, content and first image.
 * Every field starts at its Java default, so both lists are null until set.
 */
package unnamed;

import java.util.List;

/**
 * 商品（详情、收藏、购物车同步）。images 为服务端返回的 ProductImage（相对路径），
 * imageUrls 为本地库中的完整图片地址。status：0 未变，1 下架，3 已更新，其它 已删除。
 */
public class ProductData {
	private int productId;
	private String title;
	/**
	 * Kept as text; ProductListAdapter shows it after a currency sign only when showPrice is true,
	 * e.g. "12.50" becomes "￥12.50".
	 */
	private String price;
	private String originalPrice;
	private String content;
	private String updateTime;
	private boolean showPrice;
	private boolean showOriginPrice;
	/**
	 * Raw list; ProductListAdapter casts its elements to ProductImage and uses only element 0.
	 */
	private List images;
	private List<String> imageUrls;
	/**
	 * Compared as a plain int; nothing here limits it to the listed codes.
	 */
	private int status;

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

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isShowPrice() {
		return showPrice;
	}

	public void setShowPrice(boolean showPrice) {
		this.showPrice = showPrice;
	}

	public boolean isShowOriginPrice() {
		return showOriginPrice;
	}

	public void setShowOriginPrice(boolean showOriginPrice) {
		this.showOriginPrice = showOriginPrice;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
