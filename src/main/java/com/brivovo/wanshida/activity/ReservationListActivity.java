/*
 * Lists the current user's reservations, filtered by one of two statuses picked from a drop-down
 * menu under the title, and loads them page by page into an XListView. onCreate runs initViews,
 * bindListeners and loadReservations in that order, because the listeners are attached to the menu
 * and list that initViews creates. The list, its adapter and the page, status and hasMore fields
 * are shared state. selectStatus resets them, loadReservations reads them to build the request,
 * and the static accessors let other classes advance the page, change hasMore and reach the list
 * and adapter.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.tools.PopMenu;
import com.brivovo.wanshida.tools.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReservationListBackClickListener;
import unnamed.StatusTitleClickListener;
import unnamed.StatusMenuItemClickListener;
import unnamed.StatusMenuDismissListener;
import unnamed.ReservationItemClickListener;
import unnamed.ReservationLoadMoreListener;
import unnamed.ReservationListCallback;
import unnamed.ReservationAdapter;
import unnamed.HttpRequest;
import unnamed.NetworkUtil;
import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.UrlBuilder;

public class ReservationListActivity extends BaseActivity {
	/**
	 * Set at the start of initViews and read by getInstance, by the screen-width lookup for the
	 * menu and by the offline empty view.
	 */
	private static ReservationListActivity instance;

	private TextView titleView;
	private Button leftButton;
	private XListView listView;
	private ReservationAdapter reservationAdapter;
	private LinearLayout wholeView, coverView;
	private View upLine;
	private String[] menuItems;
	private PopMenu statusMenu;
	private List reservations;

	/**
	 * page counts from 1; status is 1 or 2, matching menu index 0 or 1.
	 */
	private int page = 1, status = 1;
	private boolean hasMore = true; // 列表是否还有更多项目

	public static ReservationListActivity getInstance() {
		return instance;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 with result 100 reloads the same filter: status 2 maps back to menu index
		// 1, which selectStatus turns into status 2 again.
		if (requestCode == 3) {
			if (resultCode == 100) {
				// 需要刷新
				selectStatus(status - 1);
			}
		}
	}

	private void selectStatus(int which) {
		// which indexes menuItems, so only 0 and 1 are valid; any other index throws before the
		// switch is reached.
		titleView.setText(menuItems[which]);
		switch (which) {
		case 0:
			status = 1;
			break;
		case 1:
			status = 2;
			break;
		}
		// Paging restarts here. The old rows are cleared and the adapter is notified before the
		// new request, so rows from the previous filter are not shown while it is pending.
		hasMore = true;
		page = 1;
		reservations.clear();
		reservationAdapter.notifyDataSetChanged();
		loadReservations();
	}

	private void initViews() {
		instance = this;
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		titleView.setText(getResources().getString(
				R.string.reservation_list_title1));
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.drop_down, 0);
		leftButton.setVisibility(View.VISIBLE);

		coverView = (LinearLayout) findViewById(R.id.reserve_list_cover);
		upLine = findViewById(R.id.reserve_list_upline);

		// The menu is built here because bindListeners attaches its item and dismiss listeners and
		// needs it to exist already.
		statusMenu = new PopMenu(this, 0, 0, 0, AppUtils.getScreenWidth(instance), 0,
				0);
		menuItems = new String[] {
				getString(R.string.reservation_list_title1),
				getString(R.string.reservation_list_title2) };
		statusMenu.addItems(menuItems);

		wholeView = (LinearLayout) findViewById(R.id.reservation_whole_view);

		listView = (XListView) findViewById(R.id.reservation_listview);
		// The adapter gets this same list object, so clearing it or adding to it, followed by
		// notifyDataSetChanged, changes the rows shown.
		reservations = new ArrayList();
		reservationAdapter = new ReservationAdapter(this, reservations);
		listView.setAdapter(reservationAdapter);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new ReservationListBackClickListener(this));
		titleView.setOnClickListener(new StatusTitleClickListener(this));
		statusMenu.setOnPopItemClickListener(new StatusMenuItemClickListener(
				this));
		statusMenu
				.setOnPopDismissListener(new StatusMenuDismissListener(this));
		listView.setOnItemClickListener(new ReservationItemClickListener(this));
		listView.setOnLoadMoreListener(new ReservationLoadMoreListener(this));
	}

	private void finishPage() {
		this.finish();
	}

	private void loadReservations() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// When offline on the first page, the list is hidden and wholeView's children are
			// replaced by the empty view. On a later page only a toast is shown, load-more is
			// marked complete and hasMore becomes false.
			if (page == 1) {
				listView.setVisibility(View.GONE);
				wholeView.removeAllViews();
				wholeView.addView(EmptyViewFactory.create(instance, 0));
				wholeView.setVisibility(View.VISIBLE);
			} else {
				AppUtils.showToast(instance, "没有更多数据了");
				listView.onLoadMoreComplete(true);
				hasMore = false;
			}
		} else {
			// The loading indicator appears only for the first page; later pages show none.
			if (page == 1) {
				AppUtils.showLoading(this);
			}
			// The query carries uid, status and page as strings; for example status 2 and page 3
			// become "2" and "3".
			String url = UrlBuilder.build("getMyReserve", "uid",
					AppUtils.currentUser.getUid(), "status", status + "", "page",
					page + "");
			new HttpRequest().request(url, new ReservationListCallback(this));
		}
	}

	/*************************** 系统事件监听 *****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_list);
		initViews();
		bindListeners();
		loadReservations();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static void selectStatus(ReservationListActivity activity, int which) {
		activity.selectStatus(which);
	}
	
	public static LinearLayout getCoverView(ReservationListActivity activity) {
		return activity.coverView;
	}
	
	public static TextView getTitleView(ReservationListActivity activity) {
		return activity.titleView;
	}
	
	public static void finishActivity(ReservationListActivity activity) {
		activity.finishPage();
	}
	
	public static PopMenu getStatusMenu(ReservationListActivity activity) {
		return activity.statusMenu;
	}
	
	public static View getUpLine(ReservationListActivity activity) {
		return activity.upLine;
	}
	
	/**
	 * Returns the value just stored.
	 */
	public static boolean setHasMore(ReservationListActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return activity.hasMore;
	}
	
	public static void loadReservations(ReservationListActivity activity) {
		activity.loadReservations();
	}
	
	public static boolean hasMore(ReservationListActivity activity) {
		return activity.hasMore;
	}
	
	/**
	 * Post-increment: returns the current page and then advances it, so with page 1 the caller
	 * gets 1 and page becomes 2.
	 */
	public static int nextPage(ReservationListActivity activity) {
		return activity.page++;
	}
	
	public static LinearLayout getWholeView(ReservationListActivity activity) {
		return activity.wholeView;
	}
	
	public static XListView getListView(ReservationListActivity activity) {
		return activity.listView;
	}
	
	public static List getReservations(ReservationListActivity activity) {
		return activity.reservations;
	}
	
	public static ReservationAdapter getAdapter(ReservationListActivity activity) {
		return activity.reservationAdapter;
	}
	
	public static int getPage(ReservationListActivity activity) {
		return activity.page;
	}
}
