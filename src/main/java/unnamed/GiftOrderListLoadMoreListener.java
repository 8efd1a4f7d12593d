/*
 * Loads the next page of gift orders when the list asks for more. It advances the activity's page
 * counter, appends that page for the current order state, then refreshes the adapter.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.tools.XListView;

public class GiftOrderListLoadMoreListener implements XListView.IOnLoadMoreListener {
	
	final GiftOrderListActivity activity;
	
	public GiftOrderListLoadMoreListener(GiftOrderListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Nothing happens once the activity reports no more pages.
		if (GiftOrderListActivity.isHasMore(activity)) {
			GiftOrderListActivity.nextPage(activity);// 下一页
			GiftOrderListActivity.appendPageOf(activity, GiftOrderListActivity.getOrderState(activity), GiftOrderListActivity.getPage(activity));// 加载下一页数据
			GiftOrderListActivity.refreshAdapterOf(activity);
		}
	}
	
}
