/*
 * Shows one reservation fetched from the server by the id passed in the launching intent, and lets
 * the user go back, call, or cancel it. onCreate sets the static instance and then runs initViews,
 * which finds the views, attaches the listeners and calls loadDetail. When offline, loadDetail
 * replaces the whole content with an empty view; otherwise it shows a loading indicator and sends
 * a request whose callback is given this activity. bindDetail fills the views from a
 * ReservationDetail and keeps the shop phone number in a field. Static wrappers that take the
 * activity as an argument let other classes reach the private fields and methods.
 */
package com.brivovo.wanshida.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.BackClickListener;
import unnamed.CallClickListener;
import unnamed.CancelClickListener;
import unnamed.CancelConfirmCallback;
import unnamed.CancelReserveCallback;
import unnamed.ConfirmDialog;
import unnamed.ReservationDetailCallback;
import unnamed.EmptyViewFactory;
import unnamed.HttpRequest;
import unnamed.NetworkUtil;
import unnamed.AppUtils;
import unnamed.ReservationDetail;
import unnamed.UrlBuilder;

public class ReservationDetailActivity extends BaseActivity {
	private static final String logTag = ReservationDetailActivity.class
			.getSimpleName();

	private TextView titleView, stateView, timeView, branchView, personCountView,
			personNameView, personPhoneView, remarkView, shopReplyView,
			shopPhoneView, addressView;
	private ImageView callView;
	private Button cancelButton;
	private String shopPhoneNumber;
	private String reserveId;
	private ViewGroup wholeView;
	
	/**
	 * Set in onCreate before initViews runs, so the offline branch of loadDetail, which passes it
	 * to EmptyViewFactory, gets this activity.
	 */
	public static ReservationDetailActivity instance; 

	private void initViews() {
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getResources().getString(
				R.string.reservation_detail_title));
		// 左上角按钮使用基类的字段
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		wholeView = (ViewGroup) findViewById(R.id.reserve_detail_wholeview);
		stateView = (TextView) findViewById(R.id.reservation_detial_state);
		timeView = (TextView) findViewById(R.id.reservation_detail_time);
		branchView = (TextView) findViewById(R.id.reservation_detail_fili);
		personCountView = (TextView) findViewById(R.id.reservation_detail_person_count);
		personNameView = (TextView) findViewById(R.id.reservation_detail_person_name);
		personPhoneView = (TextView) findViewById(R.id.reservation_detail_person_phone);
		remarkView = (TextView) findViewById(R.id.reservation_detail_remark);
		shopReplyView = (TextView) findViewById(R.id.reservation_detail_shop_reply);
		shopPhoneView = (TextView) findViewById(R.id.reservation_detail_shop_phone);
		addressView = (TextView) findViewById(R.id.reservation_detail_address);
		callView = (ImageView) findViewById(R.id.reservation_detail_call);
		cancelButton = (Button) findViewById(R.id.btn_reservation_detail_ok);

		leftButton.setOnClickListener(new BackClickListener(this));
		callView.setOnClickListener(new CallClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		// The id is kept in a field because cancelReservation sends it again later; a missing
		// extra gives null.
		reserveId = getIntent().getStringExtra("reserve_id");
		loadDetail(reserveId);
	}

	private void showCancelDialog(Context context) {
		new ConfirmDialog().create(this, "确定要取消预约吗？",
				new CancelConfirmCallback(this)).show();
	}

	private void finishPage() {
		this.finish();
	}

	private void loadDetail(String id) {
		// When offline, every child of wholeView is removed and replaced by the empty view, so the
		// page shows no detail rows and no request is sent.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			wholeView.removeAllViews();
			wholeView.addView(EmptyViewFactory.create(instance, 0));
		} else {
			AppUtils.showLoading(this);
			// The query names the reserveDetail action and carries the current user's uid and the
			// reservation id as key/value pairs.
			String url = UrlBuilder.build("reserveDetail", "uid",
					AppUtils.currentUser.getUid(), "reserveId", id);
			new HttpRequest().request(url, new ReservationDetailCallback(this));
		}
	}

	private void setStateText(String state, TextView target) {
		// The status string is parsed as an integer, so a non-numeric value throws
		// NumberFormatException; values outside 1 to 5 match no case and leave the text as it was.
		switch (Integer.parseInt(state)) {
		case 1:
			target.setText("等待确认");
			break;
		case 2:
			target.setText("预约成功");
			break;
		case 3:
			target.setText("已到店");
			break;
		case 4:
			target.setText("已过期");
			break;
		case 5:
			target.setText("已取消");
			break;
		}
	}

	private void bindDetail(ReservationDetail rd) {
		// Only statuses "1" and "2" keep the cancel button visible; for example status "4" hides
		// it.
		if (!rd.getStatus().equals("1") && !rd.getStatus().equals("2")) {
			cancelButton.setVisibility(View.GONE);
		}
		setStateText(rd.getStatus(), stateView);
		// The date, the weekday name and the time are joined with three spaces between each part.
		timeView.setText(rd.getDate() + "   " + AppUtils.getWeekdayName(rd.getWeekday())
				+ "   " + rd.getTime());
		branchView.setText(rd.getBranch());
		personCountView.setText(rd.getPersonCount() + "人");
		personNameView.setText(rd.getPersonName());
		personPhoneView.setText(rd.getPersonPhone());
		remarkView.setText(rd.getRemark());

		String reply = rd.getShopReply();
		// TextUtils.isEmpty covers both null and "", so either one hides the reply line instead of
		// showing the bare label.
		if (TextUtils.isEmpty(reply)) {
			shopReplyView.setVisibility(View.GONE);
		} else {
			shopReplyView.setText("商家回复：" + reply);
		}

		shopPhoneView.setText(rd.getShopPhone());
		addressView.setText(rd.getAddress());
		// Kept for getShopPhoneNumber; it stays null until a detail has been bound.
		shopPhoneNumber = rd.getShopPhone();
	}

	private void cancelReservation() {
		// Unlike loadDetail, no loading indicator is shown here; when offline only a toast appears
		// and nothing is sent.
		if (NetworkUtil.isNetworkAvailable(instance)) {
			String url = UrlBuilder.build("cancelReserve", "uid",
					AppUtils.currentUser.getUid(), "reserveId", reserveId);
			new HttpRequest().request(url, new CancelReserveCallback(this));
		} else {
			AppUtils.showToast(instance, getString(R.string.no_network));
		}
	}

	/*************************** 系统事件监听 *****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_detail);
		instance = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default handling does not also run; other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static ViewGroup getWholeView(ReservationDetailActivity activity) {
		return activity.wholeView;
	}
	
	public static void bindDetail(ReservationDetailActivity activity, ReservationDetail rd) {
		activity.bindDetail(rd);
	}
	
	public static String getShopPhoneNumber(ReservationDetailActivity activity) {
		return activity.shopPhoneNumber;
	}
	
	public static void cancelReservation(ReservationDetailActivity activity) {
		activity.cancelReservation();
	}
	
	public static void showCancelDialog(ReservationDetailActivity activity, Context context) {
		activity.showCancelDialog(context);
	}
	
	public static void finishActivity(ReservationDetailActivity activity) {
		activity.finishPage();
	}
}
