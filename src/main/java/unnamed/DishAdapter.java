/*
 * Fills each row of the order detail's dish list from the DishItem at that position. It inflates
 * order_dish_item only when the list passes no recycled row.
 */
package unnamed;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.OrderDetailActivity;

/**
 * 订单详情的菜品列表：名称、数量、单价。
 */
public class DishAdapter extends ItemListAdapter {

	final OrderDetailActivity activity;

	public DishAdapter(OrderDetailActivity activity, List dishes) {
		super(dishes);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.order_dish_item, parent, false);
		}
		// The list must hold DishItem objects, or this cast fails. Count and price are text, so a
		// count "2" and a price "12.5" show as ×2 and ￥12.5.
		DishItem dish = (DishItem) items.get(position);
		((TextView) convertView.findViewById(R.id.order_dish_title)).setText(dish.getTitle());
		((TextView) convertView.findViewById(R.id.order_dish_count)).setText("×" + dish.getCount());
		((TextView) convertView.findViewById(R.id.order_dish_price)).setText("￥" + dish.getPrice());
		return convertView;
	}
}
