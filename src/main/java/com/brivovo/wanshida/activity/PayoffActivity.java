/*
 * Confirms an order built from the cart selection passed as cart2diinner. The user picks a branch
 * from BranchRegistry, a consumption type, a payment type, and a contact and address loaded
 * through AddressListCallback into showAddresses. submitOrder checks these, posts them to
 * submitOrder and leaves the reply to OrderSubmitCallback, which reports success through
 * onOrderPlaced. The activity result becomes RESULT_OK only in onOrderPlaced.
 */
package com.brivovo.wanshida.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AddressListCallback;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.BranchRegistry;
import unnamed.CartItem;
import unnamed.CartSelection;
import unnamed.HttpRequest;
import unnamed.OrderSubmitCallback;
import unnamed.UrlBuilder;

/**
 * 确认订单：购物车选中的商品（extra cart2diinner），选择分店、消费方式、联系人、配送地址和时间、
 * 支付方式、备注；提交成功后从购物车移除已下单的商品并打开订单详情。
 */
public class PayoffActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private CartSelection cart;
	private TextView branchView, contactView, addressView;
	private RadioGroup consumeTypeGroup, payTypeGroup;
	private EditText sendTimeEdit, remarkEdit;
	private View sendLayout;
	/** -1 until a branch is chosen. */
	private int selectedBranchIndex = -1;
	private String contactName, contactPhone, sendAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payoff);
		// Result 10 keeps the cart as shown; only a placed order changes it.
		setResult(10);
		// The extra is required, since initViews reads cart immediately afterwards.
		cart = (CartSelection) getIntent().getSerializableExtra("cart2diinner");
		initViews();
		loadAddresses();
	}

	private void initViews() {
		((TextView) findViewById(R.id.topbar_title_tv)).setText("确认订单");
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		StringBuilder items = new StringBuilder();
		for (CartItem item : cart.getItems()) {
			// Items are joined with newlines and no trailing newline. For example, two items give
			// "A  ×2  ￥5\nB  ×1  ￥3".
			items.append(items.length() > 0 ? "\n" : "").append(item.getTitle()).append("  ×")
					.append(item.getCount()).append("  ￥").append(item.getPrice());
		}
		((TextView) findViewById(R.id.payoff_items)).setText(items);
		((TextView) findViewById(R.id.payoff_amount)).setText("合计：" + cart.getAmount());
		branchView = (TextView) findViewById(R.id.payoff_branch);
		contactView = (TextView) findViewById(R.id.payoff_contact);
		addressView = (TextView) findViewById(R.id.payoff_address);
		consumeTypeGroup = (RadioGroup) findViewById(R.id.payoff_consume_type);
		payTypeGroup = (RadioGroup) findViewById(R.id.payoff_pay_type);
		sendLayout = findViewById(R.id.payoff_send_lin);
		sendTimeEdit = (EditText) findViewById(R.id.payoff_send_time);
		remarkEdit = (EditText) findViewById(R.id.payoff_remark);

		leftButton.setOnClickListener(this);
		branchView.setOnClickListener(this);
		contactView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		findViewById(R.id.payoff_submit).setOnClickListener(this);
		consumeTypeGroup.setOnCheckedChangeListener(this);
	}

	/** The user's stored contacts and addresses; the default (else newest) one is used. */
	private void loadAddresses() {
		new HttpRequest().request(UrlBuilder.build("getAddressList", "uid", AppUtils.currentUser.getUid()),
				new AddressListCallback(this));
	}

	public static void showAddresses(PayoffActivity activity, String name, String phone, String address) {
		activity.contactName = name;
		activity.contactPhone = phone;
		activity.sendAddress = address;
		// A null name or address clears its line instead of showing "null". submitOrder treats a
		// null contactName or sendAddress as not yet added.
		activity.contactView.setText(name == null ? "" : "联系人：" + name + "  " + phone);
		activity.addressView.setText(address == null ? "" : "配送地址：" + address);
	}

	private int getConsumeType() {
		// Any selection other than the send button, including none, counts as type 1.
		return consumeTypeGroup.getCheckedRadioButtonId() == R.id.payoff_consume_send ? 2 : 1;
	}

	private int getPayType() {
		int checked = payTypeGroup.getCheckedRadioButtonId();
		// Online payment is 3 and payment on delivery is 2; anything else, including no selection,
		// is 1.
		return checked == R.id.payoff_pay_online ? 3 : checked == R.id.payoff_pay_delivery ? 2 : 1;
	}

	private void submitOrder() {
		// The checks run in this order, and only the first missing item is reported.
		if (selectedBranchIndex < 0) {
			AppUtils.showToast(this, "请选择分店");
		} else if (contactName == null) {
			AppUtils.showToast(this, "请添加联系人");
		} else if (getConsumeType() == 2 && sendAddress == null) {
			AppUtils.showToast(this, "请添加配送地址");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", AppUtils.currentUser.getUid()));
			params.add(new BasicNameValuePair("ids", cart.getIds()));
			// selectedBranchIndex was taken from a dialog listing BranchRegistry.branches in
			// order, so that list must not change order between the choice and this lookup.
			params.add(new BasicNameValuePair("branchId", BranchRegistry.branches.get(selectedBranchIndex).id));
			params.add(new BasicNameValuePair("consumeType", String.valueOf(getConsumeType())));
			params.add(new BasicNameValuePair("payType", String.valueOf(getPayType())));
			params.add(new BasicNameValuePair("contactName", contactName));
			params.add(new BasicNameValuePair("contactPhone", contactPhone));
			// The address and time are sent only for delivery. An empty time field is sent as an
			// empty string.
			if (getConsumeType() == 2) {
				params.add(new BasicNameValuePair("sendAddress", sendAddress));
				params.add(new BasicNameValuePair("sendTime", sendTimeEdit.getText().toString().trim()));
			}
			params.add(new BasicNameValuePair("remark", remarkEdit.getText().toString().trim()));
			AppUtils.showLoadingDialog(this, "正在提交订单...");
			new HttpRequest().post(UrlBuilder.build("submitOrder"), params, new OrderSubmitCallback(this));
		}
	}

	/** The order is stored: its products leave the cart and the new order is shown. */
	public static void onOrderPlaced(PayoffActivity activity, String orderId) {
		// Each ordered product is removed from the local cart by product id before the screen
		// leaves.
		AppDatabaseHelper cartData = new AppDatabaseHelper(activity);
		for (CartItem item : activity.cart.getItems()) {
			cartData.deleteShopCartItem(item.getProductId());
		}
		AppUtils.showToast(activity, "下单成功");
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);
		// This replaces the 10 set in onCreate, so the caller sees RESULT_OK only after an order
		// is placed.
		activity.setResult(RESULT_OK);
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == branchView) {
			// The names are built in registry order, so the dialog's which index maps straight
			// back to the same branch.
			String[] names = new String[BranchRegistry.branches.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = BranchRegistry.branches.get(i).getName();
			}
			new AlertDialog.Builder(this).setTitle("请选择分店").setItems(names, this).show();
		} else if (v == contactView || v == addressView) {
			// Type 2 adds a contact, type 1 an address; result 100 means one was added.
			Intent intent = new Intent(this, AddContactAddressActivity.class);
			intent.putExtra("type", v == contactView ? 2 : 1);
			startActivityForResult(intent, 2);
		} else {
			submitOrder();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position in the names array built from BranchRegistry.branches, and
		// submitOrder uses it to pick the branch id.
		selectedBranchIndex = which;
		branchView.setText("选择分店：" + BranchRegistry.branches.get(which).getName());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The send section shows only for type 2, so the address and time fields are hidden
		// otherwise.
		sendLayout.setVisibility(getConsumeType() == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 100 refetches the addresses, whatever the request code.
		if (resultCode == 100) {
			loadAddresses();
		}
	}
}
