/*
 * Lists the current user's gift orders under three filters chosen from a drop-down on the title:
 * all, not complete and finished. A single request, task 38, fetches the orders. onResult keeps
 * the whole reply in allOrders and sorts it into notCompleteOrders and finishedOrders by order
 * type and status. Paging then runs locally: appendPage copies the next slice of eight orders from
 * the selected list into displayedOrders, which is the list the adapter shows. selectFilter clears
 * that list and starts again at page 1, and a static instance set in onCreate lets other code
 * reach the live activity.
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
import com.brivovo.wanshida.tools.PopMenu;
import com.brivovo.wanshida.tools.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DataServiceTask;
import unnamed.EmptyViewFactory;
import unnamed.GiftOrder;
import unnamed.GiftOrderAdapter;
import unnamed.GiftOrderBackClickListener;
import unnamed.GiftOrderListLoadMoreListener;
import unnamed.GiftOrderMenuOpenListener;
import unnamed.GiftOrderPopDismissListener;
import unnamed.GiftOrderPopItemListener;
import unnamed.Logger;
import unnamed.ResultCallback;

public class GiftOrderListActivity extends BaseActivity implements ResultCallback {

	private TextView titleTv;
	private Button leftButton;
	private PopMenu popMenu;
	private String[] filterLabels;
	
	private LinearLayout cover;
	private View upLine;
	
	private XListView listView;
	private GiftOrderAdapter adapter;
	private LinearLayout wholeView;
	
	private List allOrders;
	private List notCompleteOrders;
	private List finishedOrders;
	private String orderState;
	
	private final String TAG = GiftOrderListActivity.class.getSimpleName();
	/**
	 * Overwritten by every onCreate; getInstance returns it.
	 */
	private static GiftOrderListActivity instance;
	private List displayedOrders;
	
	private boolean hasMore = true;
	private int page = 1;
	/**
	 * Slice size appendPage uses to cut each local page.
	 */
	private int pageSize = 8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_order_list);
		instance = this;
		titleTv = (TextView) findViewById(R.id.topbar_title_tv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.gift_order_title));
		titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down, 0);
		titleTv.setCompoundDrawablePadding(5);
		cover = (LinearLayout) findViewById(R.id.gift_order_list_cover);
		upLine = findViewById(R.id.gift_order_list_upline);
		wholeView = (LinearLayout) findViewById(R.id.gift_order_whole_view);
		
		popMenu = new PopMenu(this, 0, 0, 0, AppUtils.getScreenWidth(instance),
				0, 0);
		// Label order matches the filter numbers 0, 1 and 2 used by selectFilter.
		filterLabels = new String[] { getString(R.string.gift_order_radiobutton1),
				getString(R.string.gift_order_radiobutton2),
				getString(R.string.gift_order_radiobutton3)};
		popMenu.addItems(filterLabels);
		
		listView = (XListView) findViewById(R.id.gift_order_listview);
		allOrders = new ArrayList();  //需随页面加载随时更新(在请求后加入)
		notCompleteOrders = new ArrayList();
		finishedOrders = new ArrayList();
		displayedOrders = new ArrayList();
		adapter = new GiftOrderAdapter(displayedOrders, this);
		listView.setAdapter(adapter);
		leftButton.setOnClickListener(new GiftOrderBackClickListener(this));
		titleTv.setOnClickListener(new GiftOrderMenuOpenListener(this));
		popMenu.setOnPopItemClickListener(new GiftOrderPopItemListener(this));
		popMenu.setOnPopDismissListener(new GiftOrderPopDismissListener(this));
		listView.setOnLoadMoreListener(new GiftOrderListLoadMoreListener(this));

		// The extras "all", "notcom" and "fin" pick filters 0 to 2. Any other value stays as
		// orderState with no filter selected, and appendPage then matches no branch and adds
		// nothing.
		if (getIntent().hasExtra("orderState")) {
			orderState = getIntent().getStringExtra("orderState");
			if (orderState.equals("all")) {
				selectFilter(0);
			} else if (orderState.equals("notcom")) {
				selectFilter(1);
			} else if (orderState.equals("fin")) {
				selectFilter(2);
			}
		} else {
			// all
			orderState = "all";  
			selectFilter(0);
		}
		
		// Runs after the filter is chosen, so the first slice shown after the reply uses it.
		requestOrders();
	}

	public static LinearLayout getCover(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.cover;
	}

	public static GiftOrderListActivity getInstance() {
		return instance;
	}

	/**
	 * filter must be 0, 1 or 2, because it indexes filterLabels before the switch. Resetting page,
	 * hasMore and the footer and clearing displayedOrders makes every switch start from the first
	 * slice, scrolled to the top. Called from onCreate before any reply, the lists are empty, so
	 * nothing is shown and hasMore ends false.
	 */
	private void selectFilter(int filter) {
		titleTv.setText(filterLabels[filter]);
		switch (filter) {
		case 0:
			orderState = "all";
			break;
		case 1:
			orderState = "notcom";
			break;
		case 2:
			orderState = "fin";
			break;
		}
		hasMore = true;
		listView.setFooterVisible();
		page = 1;
		displayedOrders.clear();
		appendPage(orderState, page);
		refreshAdapter();
		listView.setSelection(0);
	}

	public static void selectFilterOf(GiftOrderListActivity giftOrderListActivity, int filter) {
		giftOrderListActivity.selectFilter(filter);
	}

	public static void appendPageOf(GiftOrderListActivity giftOrderListActivity,
			String orderState, int page) {
		giftOrderListActivity.appendPage(orderState, page);
	}

	/**
	 * Adds the slice for page from the list named by orderState. With 20 orders, page 2 gives end
	 * 16 < 20, so orders 8–15 are added and hasMore stays true. Page 3 gives end 24, which drops
	 * to 20, so orders 16–19 are added and hasMore becomes false. An exact fit, 16 orders at page
	 * 2, also ends paging.
	 */
	private void appendPage(String orderState, int page) {
		
		if (orderState.equals("all")) {
			int end = pageSize * page;
			if (end < allOrders.size()) {
				hasMore = true;
			} else {
				hasMore = false;
				end = allOrders.size();
			}
			displayedOrders.addAll(allOrders.subList(pageSize * (page - 1), end));
		} else if (orderState.equals("notcom")) {
			int end = pageSize * page;
			if (end < notCompleteOrders.size()) {
				hasMore = true;
				displayedOrders.addAll(notCompleteOrders.subList(pageSize * (page - 1), end));
			} else {
				hasMore = false;
				end = notCompleteOrders.size();
				displayedOrders.addAll(notCompleteOrders.subList(pageSize * (page - 1), end));
			}
		} else if (orderState.equals("fin")) {
			int end = pageSize * page;
			if (end < finishedOrders.size()) {
				hasMore = true;
				displayedOrders.addAll(finishedOrders.subList(pageSize * (page - 1), end));
			} else {
				hasMore = false;
				end = finishedOrders.size();
				displayedOrders.addAll(finishedOrders.subList(pageSize * (page - 1), end));
			}
		}
		
		// true tells the footer that no further page remains.
		listView.onLoadMoreComplete(!hasMore);
	}

	public static View getUpLine(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.upLine;
	}

	/**
	 * Needs a logged-in user, since the uid is read from AppUtils.currentUser. Only the current
	 * page, 1 when onCreate calls this, is sent.
	 */
	private void requestOrders() {
		AppUtils.showLoading(this);
		GetDataService.setCallback(this);
		Map params = new HashMap();
		params.put("pageIndex", String.valueOf(page));
		params.put("uid", AppUtils.currentUser.getUid());
		GetDataService.addTask(new DataServiceTask(
				38, params));
	}

	@Override
	public void onResult(Object... results) {
		if ((Integer) results[0] == 38) {
			AppUtils.dismissLoading();
			
			int reqcode = (Integer) results[2];
			// Codes 2 and 3 swap the list for empty view 11, and code 1 for empty view 0; any
			// other code carries the orders in results[1].
			if (reqcode == 3
					|| reqcode == 2) {
				listView.setVisibility(View.GONE);
				wholeView.addView(EmptyViewFactory.create(this, 11));
			} else if (reqcode == 1) {
				listView.setVisibility(View.GONE);
				wholeView.addView(EmptyViewFactory.create(this, 0));
			} else {
				if (results[1] != null) {
					// The reply replaces allOrders, while the two filtered lists are only added to
					// and start empty from onCreate.
					allOrders = (List) results[1];
					if (allOrders.size() > 0) {
						for (int i = 0; i < allOrders.size(); i++) {
							GiftOrder order = (GiftOrder) allOrders.get(i);
							// status must be numeric text, or parseInt throws
							// NumberFormatException.
							int status = Integer.parseInt(order.getStatus());
							// For type 0, status 5, 6 and 8 or more count as finished, while 4 or
							// below and 7 count as not complete. For type 1, status up to 6 is not
							// complete and 7 or more is finished. Orders of any other type appear
							// only under all.
							if (order.getOrderType() == 0) {
								if (status > 4 && status != 7) {
									finishedOrders.add(order);
								} else {
									notCompleteOrders.add(order);
								}
							} else if (order.getOrderType() == 1) {
								if (status <= 6) {
									notCompleteOrders.add(order);
								} else {
									finishedOrders.add(order);
								}
							}
						}

						listView.setFooterVisible();
						// Fills the first slice of the filter chosen in onCreate.
						appendPage(orderState, page);
						
						Logger.info(TAG, "currentList.size():" + displayedOrders.size());
						
						refreshAdapter();
					}
				}
			}
		}
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public static TextView getTitleView(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.titleTv;
	}

	public static PopMenu getPopMenu(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.popMenu;
	}

	public static boolean isHasMore(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.hasMore;
	}

	/**
	 * Returns the current page, then advances page by one.
	 */
	public static int nextPage(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.page++;
	}

	public static String getOrderState(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.orderState;
	}

	public static int getPage(GiftOrderListActivity giftOrderListActivity) {
		return giftOrderListActivity.page;
	}

	public static void refreshAdapterOf(GiftOrderListActivity giftOrderListActivity) {
		giftOrderListActivity.refreshAdapter();
	}

}
