/*
 * Lists the items the user has collected. initViews binds one empty collectList to a
 * CollectAdapter, so filling or clearing that same list and then calling notifyDataSetChanged
 * updates the screen. refreshCollects picks the source. With network, it reads the stored
 * collection ids and starts a CollectLoadTask for them. Without network, it falls back to the
 * items stored locally. When there is nothing to show, the list view is hidden and an empty view
 * of kind 5 is added to the container. Static accessors hand the list, store, adapter and local
 * loader to code outside the class.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.CollectAdapter;
import unnamed.CollectLoadTask;
import unnamed.EmptyViewFactory;
import unnamed.MenuCollectCloseListener;
import unnamed.MenuCollectItemClickListener;
import unnamed.MenuCollectItemLongClickListener;
import unnamed.NetworkUtil;

/**
 * Title: MenuCollectActivity Description:收藏页面
 */
public class MenuCollectActivity extends BaseActivity {
	private final String tag = MenuCollectActivity.class.getSimpleName();

	private LinearLayout container;
	private TextView titleView;
	private CollectAdapter adapter;
	private ListView listView;

	/**
	 * This list is shared with the adapter, so it must be changed in place and never replaced, or
	 * the adapter would keep showing the old list.
	 */
	private List collectList;// 收藏商品list

	private AppDatabaseHelper dataStore;

	public static List getCollectList(MenuCollectActivity activity) {
		return activity.collectList;
	}

	public static AppDatabaseHelper getDataStore(MenuCollectActivity activity) {
		return activity.dataStore;
	}

	public static CollectAdapter getAdapter(MenuCollectActivity activity) {
		return activity.adapter;
	}

	public static void loadLocalCollects(MenuCollectActivity activity) {
		activity.loadLocalCollects();
	}

	public static String getTag(MenuCollectActivity activity) {
		return activity.tag;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.menu_collect_title));
		this.leftButton = (Button) findViewById(R.id.topbar_left_btn);
		this.leftButton.setVisibility(View.VISIBLE);

		// One database helper serves both the id lookup and the local collection load.
		this.dataStore = new AppDatabaseHelper(this);

		this.leftButton.setOnClickListener(new MenuCollectCloseListener(this));

		this.container = (LinearLayout) findViewById(R.id.menu_collect_container);

		this.collectList = new ArrayList();

		this.listView = (ListView) findViewById(R.id.menu_collect_listview);
		this.adapter = new CollectAdapter(this, this.collectList);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new MenuCollectItemClickListener(this));
		this.listView.setOnItemLongClickListener(new MenuCollectItemLongClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair request 5 and result 19 triggers a reload; any other result is ignored.
		if (requestCode == 5 && resultCode == 19) {
			// The list is cleared first because loadLocalCollects appends with addAll, so a reload
			// would otherwise duplicate every row.
			this.collectList.clear();
			this.adapter.notifyDataSetChanged();

			refreshCollects();
		}
	}

	private void refreshCollects() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			List collectIds = this.dataStore.loadCollectionIds();

			// With no stored ids, or a null list, no task starts and the empty view is shown at
			// once.
			if (collectIds != null && collectIds.size() > 0) {

				new CollectLoadTask(this, collectIds).execute();

			} else {
				this.listView.setVisibility(View.GONE);
				this.container.addView(EmptyViewFactory.create(this, 5));
			}
		} else {
			this.loadLocalCollects();
		}
	}

	private void loadLocalCollects() {
		// The stored rows are reversed in place before they are appended. For example, rows stored
		// as A, B, C are listed as C, B, A.
		List list = this.dataStore.loadCollection();

		if (list != null) {
			Collections.reverse(list);
			collectList.addAll(list);

			// The early return happens only when there is something to show; a null or empty
			// result falls through to the empty view.
			if (collectList.size() > 0) {
				this.adapter.notifyDataSetChanged();
				return;
			}
		} 
		
		this.listView.setVisibility(View.GONE);
		this.container.addView(EmptyViewFactory.create(this, 5));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_collect);

		this.initViews();

		refreshCollects();
	}
}
