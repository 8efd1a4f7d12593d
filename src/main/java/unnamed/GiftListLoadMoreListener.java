/*
 * Handles the list's load-more gesture. When the activity reports more pages, the page index is
 * advanced before the reload; otherwise nothing happens.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftListActivity;
import com.brivovo.wanshida.tools.XListView;

public class GiftListLoadMoreListener implements XListView.IOnLoadMoreListener {

  final GiftListActivity activity;

  public GiftListLoadMoreListener(GiftListActivity giftListActivity) {
    super();
    this.activity = giftListActivity;
  }

  @Override
  public void onLoadMore() {
    Logger.info(GiftListActivity.getTag(activity), "ListView...onLoadMore");
    if (GiftListActivity.isHasMore(activity)) {
      GiftListActivity.nextPageIndex(activity);
      GiftListActivity.reloadGiftList(activity);
    }
  }

}
