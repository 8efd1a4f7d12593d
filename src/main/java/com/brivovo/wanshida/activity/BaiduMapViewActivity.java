/*
 * Shows a branch's name, address and coordinates in plain text views and, when the caller passed a
 * position for the user, that position and the great-circle distance to the branch. onCreate reads
 * every value from the launching intent once and calls distanceKm only when a position is known.
 * Every click routed to onClick closes the screen.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

/**
 * 分店位置：分店名称、地址、坐标，以及我的位置和距离（没有地图 SDK，用普通控件显示）。
 * Extras (MapButtonListener): Activity_ID "0" = 从分店列表打开; MyLat/MyLng 我的位置 (0,0 = 未定位);
 * Lat/Lng 分店坐标; Name/Address 分店名称和地址.
 */
public class BaiduMapViewActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_view);
		Intent intent = getIntent();
		double myLat = intent.getDoubleExtra("MyLat", 0);
		double myLng = intent.getDoubleExtra("MyLng", 0);
		double lat = intent.getDoubleExtra("Lat", 0);
		double lng = intent.getDoubleExtra("Lng", 0);

		((TextView) findViewById(R.id.topbar_title_tv)).setText("分店位置");
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		((TextView) findViewById(R.id.map_branch_name)).setText(intent.getStringExtra("Name"));
		((TextView) findViewById(R.id.map_branch_address)).setText(intent.getStringExtra("Address"));
		((TextView) findViewById(R.id.map_branch_position)).setText("分店坐标：" + lat + ", " + lng);
		TextView myPositionView = (TextView) findViewById(R.id.map_my_position);
		// A position of exactly 0,0 counts as no fix. This is also what a missing MyLat or MyLng
		// extra gives, because 0 is the default passed to getDoubleExtra.
		if (myLat == 0 && myLng == 0) {
			myPositionView.setText("未能获取您的位置");
		} else {
			myPositionView.setText("我的位置：" + myLat + ", " + myLng + "\n距离约 "
					+ String.format("%.1f", distanceKm(myLat, myLng, lat, lng)) + " 公里");
		}
	}

	/** 两点间的球面距离（公里） */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		// This is the haversine formula on a sphere of radius 6371 km. For example, from 30,120 to
		// 31,120, dLat is about 0.01745 rad, so a is about 7.6e-5 and the result is about 111.2
		// km, which the %.1f format in onCreate shows as 111.2.
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	@Override
	public void onClick(View v) {
		// Only the top bar's left button is registered with this listener, so every click here
		// means back.
		finish();
	}
}
