/*
 * On pull-to-refresh, marks the activity as refreshing, resets paging to the first page and
 * requests data again.
 */
package unnamed;

import com.brivovo.wanshida.activity.PrivilegeActivity;
import com.brivovo.wanshida.tools.XListView;

/**
 * Pull-to-refresh of the privilege list: reloads from the first page.
 */
public class PrivilegeRefreshListener implements XListView.IOnRefreshListener {

	final PrivilegeActivity activity;

	public PrivilegeRefreshListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		PrivilegeActivity.setRefreshing(activity, true);
		// Page 1 is set before the request so it starts from the first page rather than from
		// wherever load-more left it.
		PrivilegeActivity.setPageIndex(activity, 1);
		PrivilegeActivity.requestData(activity);
	}
}
