/*
 * Holds one image path; ProductListAdapter prefixes AppConfig.imageUrl before loading it.
 */
package unnamed;

/**
 * 商品图片，url 为相对路径。
 */
public class ProductImage {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
