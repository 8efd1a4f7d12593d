/*
 * When the list asks for more results and the activity still has pages, this advances the page
 * index and calls searchGifts again. Unlike the search button, it does not clear the list first.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftSearchActivity;
import com.brivovo.wanshida.tools.XListView;

public class GiftSearchLoadMoreListener implements XListView.IOnLoadMoreListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchLoadMoreListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (GiftSearchActivity.hasMore(activity)) {
			GiftSearchActivity.nextPageIndex(activity);
			activity.searchGifts();
		}
	}
	
}
