/*
 * Plain bean for one second-level product category; it holds its parent's id as an int rather than
 * a reference, so matching a child to its first-level class means comparing parentId with
 * ProductFirstClass.getId.
 */
package unnamed;

/**
 * 商品二级分类（表 productclasssecond），parentId 为一级分类编号。
 */
public class ProductSecondClass {
	private int parentId;
	private int id;
	private String title;
	private String updateTime;
	private int orderBy;

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
}
