/*
 * Opens the product detail screen for the tapped saved item. It copies the item's id, title,
 * content, price and show-price flag into extras, and starts the screen for a result with request
 * code 5.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brivovo.wanshida.activity.MenuCollectActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;

public class MenuCollectItemClickListener implements OnItemClickListener {
	
	final MenuCollectActivity activity;
	
	public MenuCollectItemClickListener(MenuCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		// position indexes getCollectList directly, with no header offset, so the list must match
		// the adapter order.
		intent.putExtra("productId", ((ProductData) MenuCollectActivity.getCollectList(activity).get(position)).getProductId());
		// Each extra fetches the same item again by position, so the list must stay unchanged
		// across these calls.
		intent.putExtra("product_title", ((ProductData) MenuCollectActivity.getCollectList(activity).get(position)).getTitle());
		intent.putExtra("product_content", ((ProductData) MenuCollectActivity.getCollectList(activity).get(position)).getContent());
		intent.putExtra("product_price", ((ProductData) MenuCollectActivity.getCollectList(activity).get(position)).getPrice());
		intent.putExtra("flag_showPrice", ((ProductData) MenuCollectActivity.getCollectList(activity).get(position)).isShowPrice());
		// Starting for a result with code 5 sends the detail screen's result back to this
		// activity's onActivityResult when it closes.
		activity.startActivityForResult(intent, 5);
	}
	
}
