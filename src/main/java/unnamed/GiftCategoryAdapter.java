/*
 * Fills each row from the GiftCategory at its position. It sets the name text, loads the picture
 * from AppConfig.imageUrl plus the category's image path, and adds a click listener. The listener
 * passes the category's name, class ids and giftType to GiftListActivity as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftListActivity;
import com.brivovo.wanshida.custom.BaseActivity;

import java.util.List;

/**
 * The category rows of the gift tab. The list is the fragment's own, which it fills and then
 * notifies. A tapped row opens the gifts of its category.
 */
public class GiftCategoryAdapter extends ItemListAdapter {

	final BaseActivity activity;
	private ImageLoader imageLoader = new ImageLoader();

	public GiftCategoryAdapter(BaseActivity activity, List items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.gift_category_item, parent, false);
		}
		// Final so that the click listener below, built again on each bind, opens the category
		// this row now shows and not one it showed before it was recycled.
		final GiftCategory category = (GiftCategory) items.get(position);
		((TextView) convertView.findViewById(R.id.gift_category_item_name)).setText(category.getName());
		ImageView image = (ImageView) convertView.findViewById(R.id.gift_category_item_image);
		// A recycled row starts with the placeholder, and its tag names the picture it now wants.
		image.setImageResource(R.drawable.default_icon);
		String url = AppConfig.imageUrl + category.getImage();
		image.setTag(url);
		imageLoader.loadImage(url, image);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, GiftListActivity.class);
				// These keys must match the ones the receiving screen reads, including
				// "categotyName" spelled exactly this way.
				intent.putExtra("categotyName", category.getName());
				intent.putExtra("class1_id", category.getClass1Id());
				intent.putExtra("class2_id", category.getClass2Id());
				intent.putExtra("giftType", category.getGiftType());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
