/*
 * Handles pull-to-refresh. The activity is marked as refreshing and the page index is reset to 1,
 * both before the reload, so the reload starts from the first page.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftListActivity;
import com.brivovo.wanshida.tools.XListView;

public class GiftListRefreshListener implements XListView.IOnRefreshListener {

  final GiftListActivity activity;

  public GiftListRefreshListener(GiftListActivity giftListActivity) {
    super();
    this.activity = giftListActivity;
  }

  @Override
  public void onRefresh() {
    Logger.info(GiftListActivity.getTag(activity), "ListView...onRefresh");
    GiftListActivity.setRefreshing(activity, true);
    GiftListActivity.setPageIndex(activity, 1);
    GiftListActivity.reloadGiftList(activity);
  }

}
