/*
 * Plain bean for one first-level product category, set and read field by field with no validation.
 * The parent–child link is by value: each ProductSecondClass carries this category's id in its
 * parentId, while children is a list filled from outside.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 商品一级分类（表 productclassfirst），children 为 ProductSecondClass。
 */
public class ProductFirstClass {
	private int id;
	/**
	 * An int flag, not a boolean; this class never checks it against children, so the two can
	 * disagree.
	 */
	private int hasChild;
	private String title;
	private String picUrl;
	private String sdcardPath;
	private String updateTime;
	private long imgDate;
	private int orderBy;
	/**
	 * Raw ArrayList, null until setChildren is called.
	 */
	private ArrayList children;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHasChild() {
		return hasChild;
	}

	public void setHasChild(int hasChild) {
		this.hasChild = hasChild;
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

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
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

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public ArrayList getChildren() {
		return children;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}
}
