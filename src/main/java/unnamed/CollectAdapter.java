/*
 * List adapter for collected products, built on ItemListAdapter's items list. Each row is inflated
 * once, reused, and filled from the ProductData at its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.MenuCollectActivity;

import java.util.List;

/**
 * 收藏列表：商品名称、简介，显示价格的商品带上价格。每项是收藏表的一行（ProductData）
 */
public class CollectAdapter extends ItemListAdapter {

	final MenuCollectActivity activity;

	public CollectAdapter(MenuCollectActivity activity, List items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the list view adds the row itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.menu_collect_item, parent, false);
		}
		// Items must be ProductData, because any other type throws ClassCastException here.
		ProductData product = (ProductData) items.get(position);
		((TextView) convertView.findViewById(R.id.menu_collect_item_title)).setText(product.getTitle());
		((TextView) convertView.findViewById(R.id.menu_collect_item_content)).setText(product.getContent());
		TextView priceView = (TextView) convertView.findViewById(R.id.menu_collect_item_price);
		// The price is written even when it is hidden, so a reused row never keeps another
		// product's price.
		priceView.setText("￥" + product.getPrice());
		priceView.setVisibility(product.isShowPrice() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
