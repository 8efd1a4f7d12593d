/*
 * Binds a Woo points account to the current user using two panels: an explanation panel with a web
 * link, and an account and password panel revealed by the start button. Listener objects own all
 * the behaviour and reach this screen's fields through the static accessors. startBinding
 * validates the input, checks the network and opens a confirmation dialog whose confirm button
 * hands off to WooSubmitListener. The account and password are captured in startBinding and read
 * back through getAccount and getPassword.
 */
package com.brivovo.wanshida.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.CancelDialogListener;
import unnamed.CloseWooAccountListener;
import unnamed.NetworkUtil;
import unnamed.OpenWebViewListener;
import unnamed.PasswordVisibilityListener;
import unnamed.ToggleVisibilityListener;
import unnamed.WooAccountClickListener;
import unnamed.WooSubmitListener;

/**
 * 绑定哇点积分账号：说明面板（含积分商城链接），点“立即绑定”后显示账号密码面板
 */
public class BindWooAccountActivity extends BaseActivity {

	private View accountPanel;
	private View passwordPanel;
	private EditText accountInput;
	private EditText passwordInput;
	private Dialog confirmDialog;
	private String account;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_woo_account);

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText("绑定哇点账号");
		accountPanel = findViewById(R.id.bind_woo_account_panel);
		passwordPanel = findViewById(R.id.bind_woo_password_panel);
		accountInput = (EditText) findViewById(R.id.bind_woo_account);
		passwordInput = (EditText) findViewById(R.id.bind_woo_password);
		// When the user is already bound, the state label shows the bound username; otherwise it
		// keeps its layout text.
		if (AppUtils.currentUser.isBindWoo()) {
			((TextView) findViewById(R.id.bind_woo_state)).setText("已绑定哇点账号 " + AppUtils.currentUser.getWooUsername());
		}

		leftButton.setOnClickListener(new CloseWooAccountListener(this));
		findViewById(R.id.bind_woo_start).setOnClickListener(new ToggleVisibilityListener(this));
		findViewById(R.id.bind_woo_web).setOnClickListener(new OpenWebViewListener(this));
		((CheckBox) findViewById(R.id.bind_woo_showpassword_cb)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		findViewById(R.id.bind_woo_submit).setOnClickListener(new WooAccountClickListener(this));
	}

	/**
	 * Checks the account and password, then asks for confirmation; "确定" runs the binding.
	 */
	public static void startBinding(BindWooAccountActivity activity) {
		// Both values are trimmed, so input made only of spaces counts as empty.
		activity.account = activity.accountInput.getText().toString().trim();
		activity.password = activity.passwordInput.getText().toString().trim();
		if (activity.account.equals("") || activity.password.equals("")) {
			AppUtils.showToast(activity, "哇点账号和密码不能为空");
		} else if (!NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, "无网络，请检查设备网络状况");
		} else {
			View layout = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText("提示");
			((TextView) layout.findViewById(R.id.dialog_message)).setText("确定将哇点账号 " + activity.account + " 绑定到当前账号吗？");
			layout.findViewById(R.id.dialog_sure).setOnClickListener(new WooSubmitListener(activity, 102));
			layout.findViewById(R.id.dialog_cancel).setOnClickListener(new CancelDialogListener(activity));
			// A new dialog is built on each valid tap, and confirmDialog keeps only the latest one
			// so other listeners can reach it through getConfirmDialog.
			activity.confirmDialog = new Dialog(activity);
			activity.confirmDialog.setContentView(layout);
			activity.confirmDialog.show();
		}
	}

	public static Dialog getConfirmDialog(BindWooAccountActivity activity) {
		return activity.confirmDialog;
	}

	public static EditText getPasswordInput(BindWooAccountActivity activity) {
		return activity.passwordInput;
	}

	public static BaseActivity getContext(BindWooAccountActivity activity) {
		return activity;
	}

	public static View getAccountPanel(BindWooAccountActivity activity) {
		return activity.accountPanel;
	}

	public static View getPasswordPanel(BindWooAccountActivity activity) {
		return activity.passwordPanel;
	}

	public static String getAccount(BindWooAccountActivity activity) {
		return activity.account;
	}

	public static String getPassword(BindWooAccountActivity activity) {
		return activity.password;
	}
}
