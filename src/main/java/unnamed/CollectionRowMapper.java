/*
 * Maps one collection row to ProductData by reading the columns by name. It then fetches that
 * product's images through the helper.
 */
package unnamed;

import android.database.Cursor;

/**
 * 收藏表 collection 的一行转成 ProductData，并带上本地保存的商品图片地址。
 */
public class CollectionRowMapper implements QueryHelper.RowMapper {
	private final AppDatabaseHelper helper;

	public CollectionRowMapper(AppDatabaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public Object mapRow(Cursor cursor) {
		ProductData data = new ProductData();
		data.setProductId(cursor.getInt(cursor.getColumnIndex("productid")));
		data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		data.setPrice(cursor.getString(cursor.getColumnIndex("price")));
		data.setContent(cursor.getString(cursor.getColumnIndex("content")));
		data.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
		// showprice is stored as an integer, and only 1 counts as true.
		data.setShowPrice(cursor.getInt(cursor.getColumnIndex("showprice")) == 1);
		// Runs a second lookup for each row, after the id is set, because the images are keyed by
		// product id.
		data.setImageUrls(helper.loadProductImages(data.getProductId()));
		return data;
	}
}
