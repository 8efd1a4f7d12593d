/*
 * Lists merchant news fetched once in onCreate from getNewsList. onResponse parses each item into
 * a MerchantInfo kept in newsList and a title/date row for a SimpleAdapter, in the same order, so
 * a clicked position indexes newsList directly. Any failure hides the list and shows an empty view
 * instead: no network, a bad status or code, a parse error or an empty list.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EmptyViewFactory;
import unnamed.HttpRequest;
import unnamed.JsonResponseListener;
import unnamed.MerchantInfo;
import unnamed.NetworkUtil;
import unnamed.UrlBuilder;

/**
 * 商家动态列表（服务端 getNewsList），点一条打开 MechantInfoDetailActivity（extra mechant2detail）
 */
public class MerchantNewsActivity extends BaseActivity implements JsonResponseListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView listView;
	private LinearLayout exceptionLayout;
	private final List<MerchantInfo> newsList = new ArrayList<MerchantInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_news);
		((TextView) findViewById(R.id.topbar_title_tv)).setText(getString(R.string.menu_mechantinfo_detail_title));
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.merchant_news_lv);
		listView.setOnItemClickListener(this);
		exceptionLayout = (LinearLayout) findViewById(R.id.merchant_news_exception_ll);

		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Type 0 is used only for no network and type 1 for every server or data failure;
			// EmptyViewFactory builds the matching view.
			showEmpty(0);
			return;
		}
		new HttpRequest().request(UrlBuilder.build("getNewsList"), this);
	}

	@Override
	public void onResponse(int status, String json) {
		try {
			// A malformed body makes this throw, and the catch below turns that into the type 1
			// empty view.
			JSONObject root = new JSONObject(json);
			if (status != 1 || root.getInt("code") != 100) {
				showEmpty(1);
				return;
			}
			JSONArray data = root.getJSONArray("data");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				// optString gives an empty string for a missing field, so an item with gaps is
				// still listed rather than aborting the parse.
				MerchantInfo info = new MerchantInfo(item.optString("title"), item.optString("content"),
						item.optString("date"), item.optString("picPath"));
				newsList.add(info);
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", info.getTitle());
				row.put("date", info.getDate());
				rows.add(row);
			}
			// An empty data array is treated the same as a failed request.
			if (rows.isEmpty()) {
				showEmpty(1);
				return;
			}
			listView.setAdapter(new SimpleAdapter(this, rows, R.layout.merchant_news_item,
					new String[] { "title", "date" }, new int[] { R.id.merchant_news_item_title, R.id.merchant_news_item_date }));
		} catch (Exception e) {
			showEmpty(1);
		}
	}

	private void showEmpty(int type) {
		listView.setVisibility(View.GONE);
		exceptionLayout.setVisibility(View.VISIBLE);
		exceptionLayout.addView(EmptyViewFactory.create(this, type));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MechantInfoDetailActivity.class);
		// MerchantInfo travels as an intent extra, so it must stay Serializable or Parcelable for
		// this putExtra call to compile.
		intent.putExtra("mechant2detail", newsList.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
