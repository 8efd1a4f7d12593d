/*
 * Immutable bundle of a cart selection: an id-count string, the item list and a formatted total.
 * It is serializable so it can travel in an Intent extra.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中选中去结算的商品，经 Intent 的 cart2diinner 传给 PayoffActivity。
 */
public class CartSelection implements Serializable {
	private static final long serialVersionUID = 1L;

	/** "商品id-数量,商品id-数量" */
	private String ids;
	/**
	 * The list is stored as given, not copied, so serializing it needs a serializable list class
	 * such as ArrayList.
	 */
	private List<CartItem> items;
	/** 显示的合计，带 "￥" */
	private String amount;

	public CartSelection(String ids, List<CartItem> items, String amount) {
		this.ids = ids;
		this.items = items;
		this.amount = amount;
	}

	public String getIds() {
		return ids;
	}

	public List<CartItem> getItems() {
		return items;
	}

	public String getAmount() {
		return amount;
	}
}
