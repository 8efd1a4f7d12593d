/*
 * Loads one order by id and shows its details, dishes, total and the actions its state allows. The
 * id arrives as the "orderId" intent extra. Each onResume queues task 9 on GetDataService with
 * this page as callback, and onResult(Object...) fills the dish list and total and calls
 * showOrderDetail. showOrderDetail sets what the top-right button does, and whether the pay button
 * shows, from the order's state and pay type. Listener classes reach the dishes, dialog, order and
 * id through the static getters, and result codes 17 and 18 are set for this page's caller.
 */
package com.brivovo.wanshida.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToolbarBackListener;
import unnamed.DishItemClickListener;
import unnamed.PayClickListener;
import unnamed.CancelClickListener;
import unnamed.PayoffApplyListener;
import unnamed.RefundCancelClickListener;
import unnamed.DialogKeepListener;
import unnamed.DialogConfirmCancelListener;
import unnamed.DishAdapter;
import unnamed.ResultHandler;
import unnamed.ResultCallback;
import unnamed.AppUtils;
import unnamed.OrderInfo;
import unnamed.DishItem;
import unnamed.Logger;
import unnamed.DataServiceTask;
import unnamed.PreferenceUtils;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements ResultCallback {

	private final String TAG = OrderDetailActivity.class.getSimpleName();

	private final int initialState = 0;

	private Button rightButton, leftButton, payButton;
	private TextView titleView, stateView, orderIdView, dateView, phoneView, shopNameView, payTypeView;
	private TextView consumeTypeView, contactNameView, sendAddressView, sendTimeView, totalPriceView, remarkView;
	private DishAdapter dishAdapter;
	private NoScrollListView dishListView;
	private LinearLayout dishInfoLayout, floatLayout;
	private List dishes;
	private View blankView;
	private OrderInfo orderDetail;
	private String orderId;
	private Dialog cancelDialog;

	/* 页面间跳转数据回传 */
	public ResultHandler resultHandler;

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		initViews();
	}

	/* 初始化页面内容 */
	private void initViews() {
		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		rightButton.setTextColor(getResources().getColor(R.color.white));
		rightButton.setVisibility(View.GONE);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.payoff_orderdetail));

		stateView = (TextView) findViewById(R.id.order_details_state);
		orderIdView = (TextView) findViewById(R.id.order_details_order_id);
		dateView = (TextView) findViewById(R.id.order_details_date);

		phoneView = (TextView) findViewById(R.id.order_details_phone_num);
		remarkView = (TextView) findViewById(R.id.order_details_remark);

		dishInfoLayout = (LinearLayout) findViewById(R.id.order_details_dishinfo_lin);

		shopNameView = (TextView) findViewById(R.id.order_details_shop_name);
		payTypeView = (TextView) findViewById(R.id.order_details_paytype);
		contactNameView = (TextView) findViewById(R.id.order_details_contact_name);
		consumeTypeView = (TextView) findViewById(R.id.order_details_consumetype);
		sendAddressView = (TextView) findViewById(R.id.order_send_address);
		sendTimeView = (TextView) findViewById(R.id.order_send_time);
		dishListView = (NoScrollListView) findViewById(R.id.order_details_listview);
		// This list object is handed to the adapter, and onResult refills it in place with clear
		// and addAll before calling notifyDataSetChanged.
		dishes = new ArrayList();
		dishAdapter = new DishAdapter(this, dishes);
		dishListView.setAdapter(dishAdapter);

		floatLayout = (LinearLayout) findViewById(R.id.order_details_float_lin);
		totalPriceView = (TextView) findViewById(R.id.order_details_totalprice);
		payButton = (Button) findViewById(R.id.order_details_pay);

		blankView = findViewById(R.id.order_details_blankview);

		Intent intent = getIntent();
		// Null when the extra is missing; the value is put into the task params unchanged.
		orderId = intent.getStringExtra("orderId");
		Logger.info(TAG, "获取到的orderId是:" + orderId);

		leftButton.setOnClickListener(new ToolbarBackListener(this));
		dishListView.setOnItemClickListener(new DishItemClickListener(this));
		payButton.setOnClickListener(new PayClickListener(this));

	}

	/**
	 * Sets this page as the GetDataService callback before queueing, so the reply arrives in
	 * onResult. Task code 9 must match case 9 there, which also dismisses the progress shown
	 * here.
	 */
	private void loadOrderDetail() {
		AppUtils.showLoading(this);
		GetDataService.setCallback(this);
		DataServiceTask task = new DataServiceTask(9);

		Map params = new HashMap();
		params.put("orderId", orderId);
		task.setParams(params);
		GetDataService.addTask(task);
	}

	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the order after returning from another page; each
		// resume queues a new task.
		loadOrderDetail();
		super.onResume();
	}

	// 加载订单详情
	private void showOrderDetail(OrderInfo order) {
		stateView.setText(OrderInfo.getStateText(order.getState()));
		floatLayout.setVisibility(View.VISIBLE);
		blankView.setVisibility(View.VISIBLE);
		orderIdView.setText("订单编号：" + order.getOrderNo());
		dateView.setText("下单日期：" + order.getDate() + " " + order.getTime());
		// The phone is turned into a string by concatenation, then its 4th to 7th characters are
		// masked.
		phoneView.setText("联系方式：" + maskPhone(order.getPhone() + ""));
		shopNameView.setText("选择分店：" + order.getShopName());
		payTypeView.setText("支付方式：" + OrderInfo.getPayTypeText(order.getPayType()));
		remarkView.setText(order.getRemark());
		contactNameView.setText("联系人：" + order.getContactName());
		consumeTypeView.setText("消费方式：" + OrderInfo.getConsumeTypeText(order.getConsumeType()));
		sendAddressView.setText("配送地址：" + order.getSendAddress());
		sendTimeView.setText("配送时间：" + order.getSendTime());
		// Consume type 1 hides the delivery address and time; any other type shows them.
		if (order.getConsumeType() == 1) {
			sendAddressView.setVisibility(View.GONE);
			sendTimeView.setVisibility(View.GONE);
		} else {
			sendAddressView.setVisibility(View.VISIBLE);
			sendTimeView.setVisibility(View.VISIBLE);
		}

		// State 1 offers cancel. State 2 with pay type 3 or 4 offers a refund-cancel action; state
		// 2 with any other pay type offers a return request only when the preference allows it.
		// States 3, 4 and 5 hide the button. For any other state the button keeps its earlier
		// visibility, text and listener.
		if (order.getState() == 3) {
			rightButton.setVisibility(View.GONE);
		} else if (order.getState() == 1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getString(R.string.order_cancel));
			rightButton.setOnClickListener(new CancelClickListener(this));
			// 可以申请退单
		} else if (order.getState() == 2 && order.getPayType() != 4 && order.getPayType() != 3) {
			if (PreferenceUtils.isApplyReturnEnabled(this)) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(getString(R.string.payoff_apply_return));
				rightButton.setOnClickListener(new PayoffApplyListener(this, order));
			} else {
				rightButton.setVisibility(View.GONE);
			}
		} else if (order.getState() == 2 && ( order.getPayType() == 3 || 
				order.getPayType() == 4 )) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getString(R.string.order_cancel));
			rightButton.setOnClickListener(new RefundCancelClickListener(this));
		} else if (order.getState() == 5) {
			rightButton.setVisibility(View.GONE);
		} else if (order.getState() == 4) {
			rightButton.setVisibility(View.GONE);
		}

		// The pay button shows for state 1 only.
		if (order.getState() == 1) {
			payButton.setVisibility(View.VISIBLE);
		} else {
			payButton.setVisibility(View.GONE);
		}
	}

	// 隐藏号码的第4至7位
	private String maskPhone(String num) {
		// The steps replace the characters at index 3, 4, 5 and 6 in turn, each only if the string
		// reaches that index. Example: 13812345678 becomes 138****5678, a five-character 12345
		// becomes 123**, and strings of three characters or fewer pass through unchanged.
		if (num.length() > 3)
			num = num.substring(0, 3) + "*" + num.substring(4);

		if (num.length() > 4)
			num = num.substring(0, 4) + "*" + num.substring(5);

		if (num.length() > 5)
			num = num.substring(0, 5) + "*" + num.substring(6);

		if (num.length() > 6)
			num = num.substring(0, 6) + "*" + num.substring(7);

		return num;
	}

	// 计算商品总价
	public String calculateTotal(List items) {
		// Sums price times count over the items and formats the sum with two decimals. Example:
		// items priced 12.5 × 2 and 3 × 1 give 28.00; an empty list gives 0.00.
		double total = 0;
		for (int i = 0; i < items.size(); i++) {
			try {
				total = total + Double.parseDouble(((DishItem) items.get(i)).getPrice())
						* Integer.parseInt(((DishItem) items.get(i)).getCount());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, "商品价格或数量格式不正确！");
			}
		}

		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(total);
	}

	/**
	 * Builds a two-button confirmation from common_dialog and keeps it in cancelDialog, where
	 * getCancelDialog can reach it.
	 */
	public void showCancelDialog() {
		View layout = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
		TextView textView = (TextView) layout.findViewById(R.id.dialog_message);
		Button btnKeep = (Button) layout.findViewById(R.id.dialog_cancel);
		Button btnSure = (Button) layout.findViewById(R.id.dialog_sure);
		TextView dialogTitleView = (TextView) layout.findViewById(R.id.dialog_title);
		dialogTitleView.setText("提示");
		textView.setText("您确认取消本次订单吗？\n取消订单后不可恢复");
		btnKeep.setText("暂不取消");
		btnSure.setText("确认取消");
		cancelDialog = new Dialog(this, R.style.blank_dialog);
		cancelDialog.setContentView(layout);
		cancelDialog.show();

		btnKeep.setOnClickListener(new DialogKeepListener(this));
		btnSure.setOnClickListener(new DialogConfirmCancelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 returning result 1 becomes result 17 for this page's caller and is not passed
		// on; every other result goes to resultHandler when one is set.
		if (requestCode == 0 && resultCode == 1) {
			this.setResult(17);
		} else {
			if (resultHandler != null) {
				resultHandler.handleActivityResult(requestCode, resultCode, data);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResult(Object... results) {
		// The reply is read as results[0] the task code, results[1] the reply map and results[2] a
		// state number.
		int commandId = (Integer) results[0];
		// 网络访问结束的回调
		switch (commandId) {
		// 加载订单明细
		case 9:
			// Loading is dismissed before the state check, so it closes whatever the reply holds.
			AppUtils.dismissLoading();
			int state = (Integer) results[2];
			// The page is updated only for a state other than 1, 2 and 3 with a non-null map;
			// otherwise the previous contents stay.
			if (state != 1 && state != 3 && state != 2) {
				if (results[1] != null) {
					Map detailObj = (Map) results[1];
					dishes.clear();
					dishes.addAll((List) detailObj.get("list"));
					// With an empty list the dish section and the total are left as they were.
					if (dishes.size() > 0) {
						dishInfoLayout.setVisibility(View.VISIBLE);
						dishAdapter.notifyDataSetChanged();
						totalPriceView.setText("￥" + calculateTotal(dishes));
					}
					// The map's orderdetail entry is kept in orderDetail for getOrderDetail and
					// drawn by showOrderDetail.
					orderDetail = (OrderInfo) detailObj.get("orderdetail");
					showOrderDetail(orderDetail);
				}
			}
			break;
		}
	}

	/**
	 * 结果回调
	 * @param result boolean
	 */
	public void onResult(boolean result) {
		// A true result sets this page's result to 18 for its caller; false changes nothing.
		if (result) {
			this.setResult(18);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first back press finishes the page; repeats are ignored. The method returns
			// false for every key and never calls the superclass.
			this.finish();
		}

		return false;
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These static getters return the page's own list, dialog, order and view, not copies, so
	 * changes made through them affect the page.
	 */
	public static List getDishes(OrderDetailActivity activity) {
		return activity.dishes;
	}

	public static Dialog getCancelDialog(OrderDetailActivity activity) {
		return activity.cancelDialog;
	}

	public static OrderInfo getOrderDetail(OrderDetailActivity activity) {
		return activity.orderDetail;
	}

	public static String getOrderId(OrderDetailActivity activity) {
		return activity.orderId;
	}

	public static TextView getTotalPriceView(OrderDetailActivity activity) {
		return activity.totalPriceView;
	}
}
