/*
 * Reacts to the list's load-more gesture by advancing the activity's page index and requesting
 * that page, but only while the activity reports more pages.
 */
package unnamed;

import com.brivovo.wanshida.activity.PrivilegeActivity;
import com.brivovo.wanshida.tools.XListView;

/**
 * Loads the next page of privileges while there is one.
 */
public class PrivilegeLoadMoreListener implements XListView.IOnLoadMoreListener {

	final PrivilegeActivity activity;

	public PrivilegeLoadMoreListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (PrivilegeActivity.hasMore(activity)) {
			// The increment comes first so the request that follows asks for the next page.
			PrivilegeActivity.incrementPageIndex(activity);
			PrivilegeActivity.requestData(activity);
		}
	}
}
