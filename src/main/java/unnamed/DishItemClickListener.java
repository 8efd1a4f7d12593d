/*
 * A tap on a dish row takes the dish at the same position in the activity's dish list and opens
 * its product detail with its productId.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.OrderDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;

/**
 * 点击订单中的菜品：打开商品详情，fromType 0 不显示购物车按钮。
 */
public class DishItemClickListener implements AdapterView.OnItemClickListener {

	final OrderDetailActivity activity;

	public DishItemClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used directly as an index, so this list must be the one the
		// adapter shows, in the same order.
		DishItem dish = (DishItem) OrderDetailActivity.getDishes(activity).get(position);
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("productId", dish.getProductId());
		intent.putExtra("fromType", 0);
		activity.startActivity(intent);
	}
}
