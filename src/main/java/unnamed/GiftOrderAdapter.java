package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.List;

/**
 * Rows of my gift orders (GiftOrder), on the list the order screen pages into.
 */
public class GiftOrderAdapter extends ItemListAdapter {

	final Context context;

	public GiftOrderAdapter(List items, Context context) {
		super(items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_order_item, parent, false);
		}
		GiftOrder order = (GiftOrder) items.get(position);
		((TextView) convertView.findViewById(R.id.gift_order_item_name)).setText(order.getGiftName() + " ×" + order.getGiftNumber());
		((TextView) convertView.findViewById(R.id.gift_order_item_integral)).setText("消耗积分：" + order.getIntegral());
		((TextView) convertView.findViewById(R.id.gift_order_item_info)).setText("订单号：" + order.getOrderId() + "  " + order.getCreateTime());
		return convertView;
	}
}
