/*
 * Parses each successful page, appends it to the activity's reservation list and updates the
 * paging state. Success requires status 1 and a body containing `"code":100`. Failures on the
 * first page replace the list with an empty-state view. Failures on later pages only stop further
 * loading.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ReservationListActivity;

import java.util.List;

/**
 * Handles one reservation page response. Only status == 1 counts as a delivered response; any other
 * value shows a retry toast and falls to the failure handling below.
 */
public class ReservationListCallback implements JsonResponseListener {

	final ReservationListActivity activity;

	public ReservationListCallback(ReservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String response) {
		AppUtils.dismissLoading();

		if (status == 1) {
			if (response.contains("\"code\":100")) {

				ReservationListActivity.getWholeView(activity).setVisibility(
						View.GONE);
				ReservationListActivity.getListView(activity).setVisibility(
						View.VISIBLE);
				ReservationListActivity.getListView(activity)
						.setFooterVisible();

				ReservationParser parser = new ReservationParser();
				parser.parse(response);

				List list = parser.getItems();
				// The page size is taken as 8. For example, 5 items means the last page was
				// reached, so loading stops. Exactly 8 items allows another request, even if that
				// next page turns out empty.
				if (list.size() < 8) {
					ReservationListActivity.setHasMore(activity, false);
					ReservationListActivity.getListView(activity)
							.onLoadMoreComplete(true);
				} else {
					ReservationListActivity.setHasMore(activity, true);
					ReservationListActivity.getListView(activity)
							.onLoadMoreComplete(false);

				}
				// Items are appended, not replaced, so earlier pages stay in the list.
				ReservationListActivity.getReservations(activity)
						.addAll(list);
				ReservationListActivity.getAdapter(activity)
						.notifyDataSetChanged();
				// Returning here keeps a successful reply out of the failure handling below.
				return;
			} else {
				AppUtils.showJsonMessage(response,
						ReservationListActivity.getInstance());
			}
		} else {
			AppUtils.showToast(ReservationListActivity.getInstance(),
					"获取列表信息失败，请重试");
		}

		// Page 1 has nothing to show yet, so the whole view is cleared and shows only the empty
		// view. Later pages keep the rows already loaded.
		if (ReservationListActivity.getPage(activity) == 1) {
			ReservationListActivity.getListView(activity).setVisibility(
					View.GONE);
			ReservationListActivity.getWholeView(activity).removeAllViews();
			ReservationListActivity.getWholeView(activity).addView(
					EmptyViewFactory.create(
							ReservationListActivity.getInstance(),
							9));
			ReservationListActivity.getWholeView(activity).setVisibility(
					View.VISIBLE);
		} else {
			AppUtils.showToast(ReservationListActivity.getInstance(), "没有更多数据了");
			ReservationListActivity.getListView(activity).onLoadMoreComplete(
					true);
			ReservationListActivity.setHasMore(activity, false);
		}

	}

}
