/*
 * Shows a paged list of privileges. requestData sends page pageIndex to GetDataService as task
 * type 5, and the answer comes back in onResult because this activity registers itself as the
 * service's callback. Each non-empty page is added to dataList, the list that backs the adapter. A
 * pending pull-to-refresh clears the old rows first, and a page shorter than 8 items ends paging.
 * requestData reads pageIndex when it runs, so the static helpers must change it before calling
 * requestData. Status codes 1, 2 and 3 on page 1 replace the list with a placeholder view.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PrivilegeBackListener;
import unnamed.PrivilegeLoadMoreListener;
import unnamed.PrivilegeRefreshListener;
import unnamed.PrivilegeItemClickListener;
import unnamed.PrivilegeAdapter;
import unnamed.Logger;
import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.PrivilegeListResult;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;

public class PrivilegeActivity extends BaseActivity implements ResultCallback {

	private final static String TAG = PrivilegeActivity.class.getSimpleName();

	private ApplicationManager appManager;
	private Button leftButton;
	private TextView titleTv;
	private PrivilegeActivity self;
	private XListView listView;
	private ArrayList dataList;
	private PrivilegeAdapter adapter;
	/**
	 * Page number, starting at 1, sent as current_page; a value of 1 also decides whether a
	 * failure shows a placeholder.
	 */
	private int pageIndex = 1;
	/**
	 * Stays true until the first non-empty page arrives; until then each request shows the loading
	 * indicator.
	 */
	private boolean firstLoad = true;
	/**
	 * While true, the next non-empty page replaces the rows instead of being added after them.
	 */
	private boolean refreshing = false;
	private PrivilegeListResult privilegeData;
	/**
	 * Set to false once a page comes back empty or with fewer than 8 items.
	 */
	private boolean hasMore = true;
	private LinearLayout contentLayout;

	/**
	 * Each static setter here stores the value and returns that same value.
	 */
	public static int setPageIndex(PrivilegeActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static boolean hasMore(PrivilegeActivity activity) {
		return activity.hasMore;
	}

	public static boolean setHasMore(PrivilegeActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return hasMore;
	}

	/**
	 * Post-increment returns the old number: with pageIndex 3 this returns 3 and leaves 4, so the
	 * next requestData asks for page 4.
	 */
	public static int incrementPageIndex(PrivilegeActivity activity) {
		return activity.pageIndex++;
	}

	public static boolean setRefreshing(PrivilegeActivity activity, boolean refreshing) {
		activity.refreshing = refreshing;
		return refreshing;
	}

	public static void requestData(PrivilegeActivity activity) {
		activity.requestData();
	}

	public static PrivilegeActivity getSelf(PrivilegeActivity activity) {
		return activity.self;
	}

	public static ArrayList getDataList(PrivilegeActivity activity) {
		return activity.dataList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privilege);
		Logger.info(TAG, "PrivilegeDetailActivity onCreate!");
		appManager = (ApplicationManager) getApplication();
		self = PrivilegeActivity.this;
		initViews();
		requestData();
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.privilege_content_ll);
		titleTv = (TextView) findViewById(R.id.topbar_title_tv);
		titleTv.setText(getString(R.string.menu_privilege_title));
		listView = (XListView) findViewById(R.id.privilege_lv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new PrivilegeBackListener(self));
		dataList = new ArrayList();
		adapter = new PrivilegeAdapter(self, dataList);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new PrivilegeLoadMoreListener(this));
		listView.setOnRefreshListener(new PrivilegeRefreshListener(this));
		listView.setOnItemClickListener(new PrivilegeItemClickListener(this));
	}

	private void requestData() {
		// The loading indicator is shown only before the first non-empty page; later pages and
		// refreshes rely on the list's own header and footer.
		if (firstLoad) {
			AppUtils.showLoading(self);
		}
		// Registers again before every task, so this task's answer is delivered to this activity's
		// onResult.
		GetDataService.setCallback(self);
		Map<String, String> params = new HashMap<String, String>();
		params.put("current_page", String.valueOf(pageIndex));
		GetDataService.addTask(new DataServiceTask(5, params));
	}

	@Override
	public void onResult(Object... args) {
		// The callback arguments are ordered as task type, result object, status code.
		int type = (Integer) args[0];
		Object result = args[1];
		int code = (Integer) args[2];
		switch (type) {
		case 5:
			privilegeData = (PrivilegeListResult) result;
			if (privilegeData != null && privilegeData.getItems() != null
					&& privilegeData.getItems().size() > 0) {
				listView.setVisibility(View.VISIBLE);
				listView.setFooterVisible();
				firstLoad = false;
				// For example, a page of 5 items closes paging and a page of 8 keeps the load-more
				// footer active.
				if (privilegeData.getItems().size() < 8) {
					hasMore = false;
					listView.onLoadMoreComplete(true);
				} else {
					hasMore = true;
					listView.onLoadMoreComplete(false);
				}
				ArrayList items = privilegeData.getItems();
				// The clear runs after the new page is known to be non-empty, so a refresh that
				// returns rows replaces the old ones and never leaves the list blank.
				if (refreshing) {
					listView.onRefreshComplete();
					dataList.clear();
					refreshing = false;
				}
				dataList.addAll(items);
				if (dataList.size() > 0) {
					adapter.notifyDataSetChanged();
				}
			} else {
				// A null or empty result also ends paging, whatever the status code, and ends a
				// pull-to-refresh that was waiting for it. Rows already shown then stay, with no
				// placeholder in their place.
				hasMore = false;
				listView.onLoadMoreComplete(true);
				if (refreshing) {
					listView.onRefreshComplete();
					refreshing = false;
					if (dataList.size() > 0) {
						AppUtils.dismissLoading();
						break;
					}
				}
			}
			// This runs after both branches above, including after a good page, unless the refresh
			// case broke out early.
			switch (code) {
			case 1:
				// The placeholder only replaces the list on page 1: a failure while loading page 3
				// keeps the rows already shown and only dismisses the loading indicator.
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					contentLayout.addView(EmptyViewFactory.create(self, 0));
				}
				AppUtils.dismissLoading();
				break;
			case 2:
			case 3:
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					contentLayout.addView(EmptyViewFactory.create(self, 4));
				}
				AppUtils.dismissLoading();
				break;
			default:
				AppUtils.dismissLoading();
				break;
			}
			break;
		// Answers for any other task type only dismiss the loading indicator.
		default:
			AppUtils.dismissLoading();
			break;
		}
	}

}
