/*
 * Opens the gift detail screen for a tapped search result, passing its gift id and its gift type
 * (turned into a string) as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brivovo.wanshida.activity.GiftDetailActivity;
import com.brivovo.wanshida.activity.GiftSearchActivity;

public class GiftSearchItemClickListener implements OnItemClickListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchItemClickListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (GiftSearchActivity.getAdapter(activity).getCount() >= 1) {
			Intent intent = new Intent(activity, GiftDetailActivity.class);
			// position - 1 indexes the gift list, so list position 1 maps to entry 0; the count
			// check only skips taps while the adapter is empty.
			intent.putExtra("giftId", ((GiftItem) GiftSearchActivity.getGiftList(activity).get(position - 1)).getGiftId());
			intent.putExtra("giftType", ((GiftItem) GiftSearchActivity.getGiftList(activity).get(position - 1)).getGiftType() + "");
			activity.startActivity(intent);
		}
	}
	
}
