/*
 * List adapter for a privilege's products. It reuses or inflates privilege_detail_item, then fills
 * the name, a ￥-prefixed price and the picture from each PrivilegeProduct. The full image URL is
 * put both in the image view's tag and in the loader call.
 */
package unnamed;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;

/**
 * Rows of a privilege's products (PrivilegeProduct): picture, name and price.
 */
public class PrivilegeDetailAdapter extends ItemListAdapter {

	final PrivilegeDetailActivity activity;
	private final ImageLoader imageLoader = new ImageLoader();

	public PrivilegeDetailAdapter(PrivilegeDetailActivity activity, ArrayList items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_detail_item, parent, false);
		}
		// Items must be PrivilegeProduct objects; anything else fails the cast.
		PrivilegeProduct product = (PrivilegeProduct) items.get(position);
		((TextView) convertView.findViewById(R.id.privilege_detail_item_title)).setText(product.getTitle());
		((TextView) convertView.findViewById(R.id.privilege_detail_item_price)).setText("￥" + product.getPrice());
		ImageView image = (ImageView) convertView.findViewById(R.id.privilege_detail_item_iv);
		// The configured image base URL plus the product's relative picUrl.
		image.setTag(AppConfig.imageUrl + product.getPicUrl());
		imageLoader.loadImage(AppConfig.imageUrl + product.getPicUrl(), image);
		return convertView;
	}
}
