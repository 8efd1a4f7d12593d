/*
 * Passes the index of the tapped pop menu item to the activity's selectFilterOf and does nothing
 * else.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.tools.PopMenu;

public class GiftOrderPopItemListener implements PopMenu.OnPopItemClickListener {

  final GiftOrderListActivity activity;

  public GiftOrderPopItemListener(GiftOrderListActivity giftOrderListActivity) {
    super();
    this.activity = giftOrderListActivity;
  }

  @Override
  public void onPopItemClick(int index) {
    GiftOrderListActivity.selectFilterOf(activity, index);
  }

}
