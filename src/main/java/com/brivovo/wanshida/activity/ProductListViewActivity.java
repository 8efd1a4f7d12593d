/*
 * Shows a paged list of products for the two class ids taken from the intent, fetching each page
 * through GetDataService. onCreate binds the views and asks for page 1. onResult either shows an
 * empty view, ends paging, or appends the page to productList and decides from its size whether
 * more pages remain. LoadMoreListener and ItemClickListener receive the activity and use the
 * static accessors to read hasMore and the list, move the page counter and ask for the next page.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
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

import unnamed.BackClickListener;
import unnamed.LoadMoreListener;
import unnamed.ItemClickListener;
import unnamed.ProductListAdapter;
import unnamed.Logger;
import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.ProductListResult;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;

/**
 * Paged product list for the class1_id and class2_id taken from the intent. Results arrive in
 * onResult() as type 3.
 */
public class ProductListViewActivity extends BaseActivity implements
		ResultCallback {

	private LinearLayout wholeView;
	private TextView titleView;
	private Button leftButton;
	private XListView listView;
	private List productList;
	private ProductListAdapter productAdapter;
	private String class1Id;
	private String class2Id;
	/**
	 * Page sent with each request. Because it starts at 1, onResult treats that value as the first
	 * page. Only nextPageIndex changes it.
	 */
	private int pageIndex = 1;
	protected static final String logTag = ProductListViewActivity.class
			.getSimpleName();
	/**
	 * Whether another page may exist; set on every type 3 result and read through hasMore.
	 */
	private boolean hasMore;
	/**
	 * A page with fewer items than this is taken as the last one.
	 */
	private int pageSize = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_listview);
		initViews();
		requestProducts();
	}

	private void initViews() {
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		listView = (XListView) findViewById(R.id.product_listview_listview);
		wholeView = (LinearLayout) findViewById(R.id.product_listview_whole_view);
		productList = new ArrayList();
		productAdapter = new ProductListAdapter(this, productList);
		listView.setAdapter(productAdapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		Intent intent = this.getIntent();
		// getStringExtra gives null for a missing extra, and such a null goes into the request
		// parameters unchanged.
		class1Id = intent.getStringExtra("class1_id");
		class2Id = intent.getStringExtra("class2_id");
		Logger.info(logTag, "class1_id:" + class1Id + ",class2_id:" + class2Id);
		titleView.setText(intent.getStringExtra("title"));
	}

	/**
	 * 获取数据
	 */
	private void requestProducts() {
		// Registered as the listener before queueing, so the result comes back to onResult().
		GetDataService.setCallback(this);
		Map params = new HashMap();
		params.put("class1_id", class1Id);
		params.put("class2_id", class2Id);
		params.put("pageIndex", "" + pageIndex);
		GetDataService.addTask(new DataServiceTask(3, params));
	}

	@Override
	public void onResult(Object... params) {
		switch ((Integer) params[0]) {
		case 3:
			// params[2] is a status code. 1 and 2/3 each pick a different empty view on the first
			// page and end paging on later pages; any other value means params[1] holds a
			// ProductListResult.
			int state = (Integer) params[2];
			if (state == 1) {
				// On the first page the list is hidden and replaced by an empty view; later pages
				// keep what is already shown and only stop loading more.
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					wholeView.addView(EmptyViewFactory.create(this, 0));
				} else {
					hasMore = false;
					AppUtils.showToast(this, "没有更多数据了");
					listView.onLoadMoreComplete(true);
				}
			} else if (state == 3 || state == 2) {
				if (pageIndex == 1) {
					listView.setVisibility(View.GONE);
					wholeView.addView(EmptyViewFactory.create(this, 1));
				} else {
					hasMore = false;
					AppUtils.showToast(this, "没有更多数据了");
					listView.onLoadMoreComplete(true);
				}
			} else {
				if (params[1] != null) {
					ProductListResult productResult = (ProductListResult) params[1];
					if (productResult != null) {
						List pageItems = productResult.getList();
						if (pageItems != null && pageItems.size() > 0) {
							listView.setFooterVisible();
							// A full page of 8 keeps paging on (hasMore true); a page of 5 marks
							// the end.
							if (pageItems.size() < pageSize) {
								listView.onLoadMoreComplete(true);
								hasMore = false;
							} else {
								listView.onLoadMoreComplete(false);
								hasMore = true;
							}
							productList.addAll(pageItems);
							if (productList.size() > 0) {
								productAdapter.notifyDataSetChanged();
							}
							// This break leaves the switch, so the end-of-data lines below run
							// only when the result or its list is null or empty.
							break;
						}
					}
				}
				hasMore = false;
				listView.onLoadMoreComplete(true);
			}
			break;
		default:
			break;
		}
	}

	public static boolean hasMore(ProductListViewActivity activity) {
		return activity.hasMore;
	}

	/**
	 * Post-increment returns the page number before the step and leaves pageIndex one higher.
	 */
	public static int nextPageIndex(ProductListViewActivity activity) {
		return activity.pageIndex++;
	}

	public static void runRequestProducts(ProductListViewActivity activity) {
		activity.requestProducts();
	}

	public static List getProductList(ProductListViewActivity activity) {
		return activity.productList;
	}
}
