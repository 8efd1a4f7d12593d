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
		// position indexes collectListOf directly, with no header offset, so the list must match
		// the adapter order.
		intent.putExtra("productId", MenuCollectActivity.collectListOf(activity).get(position).getProductId());
		intent.putExtra("product_title", MenuCollectActivity.collectListOf(activity).get(position).getTitle());
		intent.putExtra("product_content", MenuCollectActivity.collectListOf(activity).get(position).getContent());
		intent.putExtra("product_price", MenuCollectActivity.collectListOf(activity).get(position).getPrice());
		intent.putExtra("flag_showPrice", MenuCollectActivity.collectListOf(activity).get(position).getShowPriceFlag());
		// Request code 5 marks the detail page's result. All extras come from the same collect
		// entry.
		activity.startActivityForResult(intent, 5);
	}
	
}
