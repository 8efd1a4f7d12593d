/*
 * Opens the detail screen for a tapped list row. It passes the gift id and the list's gift type,
 * then waits for a result with request code 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.GiftDetailActivity;
import com.brivovo.wanshida.activity.GiftListActivity;

public class GiftListItemClickListener implements AdapterView.OnItemClickListener {

  final GiftListActivity activity;

  public GiftListItemClickListener(GiftListActivity giftListActivity) {
    super();
    this.activity = giftListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Logger.info(GiftListActivity.getTag(activity), "listView onItemClick:" + position);
    // 这里的position包含HeaderView,所以要进行减1
    Intent intent = new Intent(activity, GiftDetailActivity.class);
    // e.g. tapping the first gift gives position 1, which reads item index 0.
    intent.putExtra("giftId",
        ((GiftItem) GiftListActivity.getItems(activity).get(position - 1)).getGiftId());
    // Appending "" turns the numeric gift type into a string extra.
    intent.putExtra("giftType", GiftListActivity.getGiftType(activity) + "");
    activity.startActivityForResult(intent, 1);
  }

}
