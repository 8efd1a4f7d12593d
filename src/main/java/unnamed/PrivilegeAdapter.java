/*
 * List adapter for privilege rows. It reuses a recycled row view or inflates privilege_item, fills
 * the title and date range from a string map, and starts an image load for the picture. The same
 * full URL is set as the image view's tag and passed to the loader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.PrivilegeActivity;

/**
 * Rows of the privilege list: picture, title and the days it runs.
 */
public class PrivilegeAdapter extends ItemListAdapter {

	final PrivilegeActivity activity;
	private final ImageLoader imageLoader = new ImageLoader();

	public PrivilegeAdapter(PrivilegeActivity activity, ArrayList items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_item, parent, false);
		}
		// Each item must be a Map of strings with title, startDate, endDate and picUrl. A missing
		// date shows as "null" in the range text.
		Map<String, String> item = (Map<String, String>) items.get(position);
		((TextView) convertView.findViewById(R.id.privilege_item_title)).setText(item.get("title"));
		((TextView) convertView.findViewById(R.id.privilege_item_date)).setText(item.get("startDate") + " 至 "
				+ item.get("endDate"));
		ImageView image = (ImageView) convertView.findViewById(R.id.privilege_item_iv);
		// The relative picUrl is joined to the configured image base URL.
		image.setTag(AppConfig.imageUrl + item.get("picUrl"));
		imageLoader.loadImage(AppConfig.imageUrl + item.get("picUrl"), image);
		return convertView;
	}
}
