/*
 * Shows the current user's orders, optionally filtered by the state extra, and reloads them
 * whenever the detail screen returns. loadOrders requests getOrderList with the uid and state, and
 * onResponse rebuilds the orders list in place and notifies the one adapter created in onCreate.
 * Each row map carries the raw orderId alongside the display text, and a tap passes that id to
 * OrderDetailActivity.
 */
package com.brivovo.wanshida.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.HttpRequest;
import unnamed.JsonResponseListener;
import unnamed.OrderInfo;
import unnamed.UrlBuilder;

/**
 * 我的订单：用户的订单（extra state 为 "1,2" 时只列未完成的），点击进入订单详情。
 */
public class OrderListActivity extends BaseActivity implements JsonResponseListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private String state;
	private List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		state = getIntent().getStringExtra("state");
		((TextView) findViewById(R.id.topbar_title_tv)).setText(state == null ? "我的订单" : "未完成订单");
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.order_list_listview);
		// The empty view shows whenever orders holds no rows.
		listView.setEmptyView(findViewById(R.id.order_list_empty));
		adapter = new SimpleAdapter(this, orders, R.layout.order_list_item,
				new String[] { "orderNo", "state", "date", "total" }, new int[] { R.id.order_list_item_no,
						R.id.order_list_item_state, R.id.order_list_item_date, R.id.order_list_item_total });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadOrders();
	}

	private void loadOrders() {
		AppUtils.showLoading(this);
		new HttpRequest().request(UrlBuilder.build("getOrderList", "uid", AppUtils.currentUser.getUid(), "state",
				state == null ? "" : state), this);
	}

	@Override
	public void onResponse(int status, String response) {
		AppUtils.dismissLoading();
		// Success is found by searching the raw text for "code":100 with no space after the colon,
		// so a reply formatted with a space counts as a failure.
		if (status != 1 || !response.contains("\"code\":100")) {
			AppUtils.showToast(this, "获取订单失败");
			return;
		}
		// The list is cleared before parsing, so a parse error partway keeps only the rows added
		// before it, and the adapter is still notified below.
		orders.clear();
		try {
			JSONArray list = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				OrderInfo order = new OrderInfo(list.getJSONObject(i));
				Map<String, String> row = new HashMap<String, String>();
				row.put("orderId", order.getOrderId());
				row.put("orderNo", "订单编号：" + order.getOrderNo());
				row.put("state", OrderInfo.getStateText(order.getState()));
				row.put("date", order.getDate() + " " + order.getTime() + "  " + order.getShopName());
				row.put("total", "￥" + order.getTotal());
				orders.add(row);
			}
		} catch (Exception e) {
			AppUtils.showToast(this, "获取订单失败");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderId", orders.get(position).get("orderId"));
		// The request code is 1, but onActivityResult reloads for any result, so changes made in
		// the detail screen show up on return.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This reloads regardless of requestCode and resultCode, including when the user simply
		// backs out.
		loadOrders();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
