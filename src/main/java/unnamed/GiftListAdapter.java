/*
 * Renders GiftItem rows: each row reuses or inflates gift_list_item, then fills in the name, the
 * points and the Woo badge. The image is loaded with this adapter's own ImageLoader, after the row
 * is reset to a default icon. Rows come from the list handed to ItemListAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.List;

/**
 * Gift rows (GiftItem) of the gift list and the search results, on the caller's list.
 */
public class GiftListAdapter extends ItemListAdapter {

	final Context context;
	private ImageLoader imageLoader = new ImageLoader();

	public GiftListAdapter(Context context, List items) {
		super(items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation, but every view set below is overwritten, so the previous
		// gift's data does not stay.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_list_item, parent, false);
		}
		GiftItem gift = (GiftItem) items.get(position);
		((TextView) convertView.findViewById(R.id.gift_list_item_name)).setText(gift.getName());
		((TextView) convertView.findViewById(R.id.gift_list_item_integral)).setText(gift.getIntegral() + "积分");
		// wooFlag 1 shows the badge. Any other value uses GONE, so the badge takes no space.
		convertView.findViewById(R.id.gift_list_item_woo).setVisibility(gift.getWooFlag() == 1 ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) convertView.findViewById(R.id.gift_list_item_image);
		// The default icon goes first, so a recycled row does not show the old gift's picture
		// while the new one loads.
		image.setImageResource(R.drawable.default_icon);
		// Woo gifts (type 0) have their own image host, as in the detail pager.
		String url = (gift.getGiftType() == 0 ? AppConfig.giftImageUrl : AppConfig.imageUrl) + gift.getImage();
		image.setTag(url);
		imageLoader.loadImage(url, image);
		return convertView;
	}
}
