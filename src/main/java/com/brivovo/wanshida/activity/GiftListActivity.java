/*
 * Shows a paged list of gifts for the category ids and gift type passed in the launching Intent.
 * Each request queues task 6 on GetDataService with pageIndex, both class ids and giftType, and
 * onResult appends the returned gifts to items, which the adapter shares. The static helpers at
 * the end let code outside the activity read and set refreshing, pageIndex and hasMore, and
 * reloadGiftList sends the next request with whatever pageIndex then holds. A refresh replaces the
 * rows only once a page has arrived.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DataServiceTask;
import unnamed.EmptyViewFactory;
import unnamed.GiftListAdapter;
import unnamed.GiftListBackClickListener;
import unnamed.GiftListItemClickListener;
import unnamed.GiftListLoadMoreListener;
import unnamed.GiftListRefreshListener;
import unnamed.GiftListResponse;
import unnamed.Logger;
import unnamed.ResultCallback;

/**
 * 商品列表界面
 */
public class GiftListActivity extends BaseActivity implements ResultCallback {

	private final String TAG = GiftListActivity.class.getSimpleName();
	private TextView titleTv;
	private XListView listView;
	private List items;
	private GiftListAdapter adapter;
	
	private String class1Id;
	private String class2Id;
	private int giftType;
	
	/**
	 * Cleared when a page comes back short or without gifts, or when a page after the first gets
	 * code 1, 2 or 3.
	 */
	private boolean hasMore = true;
	private int pageIndex = 1;
	private final int pageSize = 8;
	private boolean firstLoad = true;
	private LinearLayout wholeView;
	/**
	 * Set from outside through setRefreshing. onResult reads it to decide whether a new page
	 * replaces the rows or the refresh is dropped.
	 */
	private boolean refreshing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_list);
		titleTv = (TextView) findViewById(R.id.topbar_title_tv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		// The extra keys are read exactly as spelled, so the sender must use the same spelling.
		titleTv.setText(getIntent().getStringExtra("categotyName"));
		
		listView = (XListView) findViewById(R.id.gift_list_listview);
		wholeView = (LinearLayout) findViewById(R.id.gift_list_whole_view);
		
		class1Id = getIntent().getStringExtra("class1_id");
		class2Id = getIntent().getStringExtra("class2_id");
		// Defaults to -1 when the extra is absent, and is then sent as the text "-1".
		giftType = getIntent().getIntExtra("giftType", -1);
		
		items = new ArrayList();
		adapter = new GiftListAdapter(this, items);
		listView.setAdapter(adapter);
		leftButton.setOnClickListener(new GiftListBackClickListener(this));
		listView.setOnItemClickListener(new GiftListItemClickListener(this));
		listView.setOnRefreshListener(new GiftListRefreshListener(this));
		listView.setOnLoadMoreListener(new GiftListLoadMoreListener(this));
		
		requestGiftList();
	}

	private void requestGiftList() {
		Logger.info(TAG, "礼品列表页面，向服务器请求数据...page=" + pageIndex);
		// Only the first request shows the dialog. onResult still calls dismissLoading after every
		// reply.
		if (firstLoad) {
			AppUtils.showLoadingDialog(this, "正在加载...");
			firstLoad = false;
		}
		GetDataService.setCallback(this);
		Map params = new HashMap();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("class1_id", class1Id);
		params.put("class2_id", class2Id);
		params.put("giftType", giftType + "");
		GetDataService.addTask(new DataServiceTask(6,
				params));
	}

	@Override
	public void onResult(Object... results) {
		if ((Integer) results[0] == 6) {
			AppUtils.dismissLoading();

			int reqcode = (Integer) results[2];
			Logger.info(TAG, "code:" + reqcode);
			// A pull-to-refresh that brings no page keeps the rows already shown: the header folds
			// and paging goes on after the pages they came from.
			if (refreshing && reqcode != 0) {
				listView.onRefreshComplete();
				refreshing = false;
				// Rounds up to whole pages. With 20 rows and pageSize 8, (20 + 7) / 8 = 3; with 16
				// rows it gives 2, and with none it gives 0.
				pageIndex = (items.size() + pageSize - 1) / pageSize;
				return;
			}
			// Code 1 on the first page swaps the list for empty view 0; on a later page it only
			// ends paging.
			if (reqcode == 1) {
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					wholeView.addView(EmptyViewFactory.create(this, 0));
				} else {
					AppUtils.showToast(this, "没有更多数据了");
					listView.onLoadMoreComplete(true);
					hasMore = false;
				}
			} else if (reqcode == 3
					|| reqcode == 2) {
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					wholeView.addView(EmptyViewFactory.create(this, 3));
				} else {
					AppUtils.showToast(this, "没有更多数据了");
					listView.onLoadMoreComplete(true);
					hasMore = false;
				}
			} else {
				if (results[1] != null) {
					GiftListResponse rsp = (GiftListResponse) results[1];
					// A reply with no gift list ends paging and leaves the shown rows as they are.
					if (rsp == null || rsp.getGifts() == null) {
						hasMore = false;
						listView.onLoadMoreComplete(true);
					} else {
						listView.setFooterVisible();
						
						List dataList = rsp.getGifts();
						// A short page is the last one: 5 gifts against pageSize 8 tells the
						// footer there is nothing more and clears hasMore, while exactly 8 keeps
						// paging open.
						if (dataList.size() < pageSize) {
							listView.onLoadMoreComplete(true);
							hasMore = false;
						} else {
							listView.onLoadMoreComplete(false);
							hasMore = true;
						}
						if (refreshing) {
							// 下拉刷新完成，列表状态恢复
							listView.onRefreshComplete();
							// Clearing only after the reply has arrived keeps the old rows on
							// screen until the refreshed page replaces them.
							items.clear();
							refreshing = false;
						}
						
						items.addAll(dataList);
						if (items.size() > 0) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	public static String getTag(GiftListActivity giftListActivity) {
		return giftListActivity.TAG;
	}

	public static boolean isHasMore(GiftListActivity giftListActivity) {
		return giftListActivity.hasMore;
	}

	public static int nextPageIndex(GiftListActivity giftListActivity) {
		// Returns the current page, then advances pageIndex by one.
		return giftListActivity.pageIndex++;
	}

	public static void reloadGiftList(GiftListActivity giftListActivity) {
		giftListActivity.requestGiftList();
	}

	/**
	 * Returns the value just stored.
	 */
	public static int setPageIndex(GiftListActivity giftListActivity, int pageIndex) {
		giftListActivity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static boolean setRefreshing(GiftListActivity giftListActivity, boolean refreshing) {
		giftListActivity.refreshing = refreshing;
		return refreshing;
	}

	public static int getGiftType(GiftListActivity giftListActivity) {
		return giftListActivity.giftType;
	}

	public static List getItems(GiftListActivity giftListActivity) {
		return giftListActivity.items;
	}

}
