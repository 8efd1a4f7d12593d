/*
 * Shows the account security menu. onCreate inflates the layout, shows the back button and
 * attaches a click listener to each of the four rows: bind phone, change password, Woo binding and
 * Weibo binding. Each listener is built with this activity, so it can act on the screen.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AccountSafeBackListener;
import unnamed.AccountSafeBindPhoneListener;
import unnamed.AccountSafePasswordListener;
import unnamed.AccountSafeWeiboListener;
import unnamed.AccountSafeWooListener;

public class AccountSafeActivity extends BaseActivity {

	/**
	 * This public static reference is assigned in onCreate to the most recently created screen, so
	 * other code can reach it without being passed the activity.
	 */
	public static AccountSafeActivity instance;

	private TextView titleText;
	private Button backButton;
	private LinearLayout bindPhoneLayout;
	private LinearLayout changePasswordLayout;
	private LinearLayout bindWooLayout;
	private LinearLayout bindWeiboLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_safe);
		// Set right after setContentView and before the listeners are built, so any of them can
		// already use instance.
		instance = this;

		titleText = (TextView) findViewById(R.id.topbar_title_tv);
		titleText.setText(getResources().getString(R.string.account_safe));
		backButton = (Button) findViewById(R.id.topbar_left_btn);
		backButton.setVisibility(View.VISIBLE);

		bindPhoneLayout = (LinearLayout) findViewById(R.id.account_safe_bindphone);
		changePasswordLayout = (LinearLayout) findViewById(R.id.account_safe_change_password);
		bindWooLayout = (LinearLayout) findViewById(R.id.account_safe_bind_woo);
		bindWeiboLayout = (LinearLayout) findViewById(R.id.account_safe_bindweibo);

		backButton.setOnClickListener(new AccountSafeBackListener(this));
		bindWeiboLayout.setOnClickListener(new AccountSafeWeiboListener(this));
		bindWooLayout.setOnClickListener(new AccountSafeWooListener(this));
		bindPhoneLayout.setOnClickListener(new AccountSafeBindPhoneListener(
				this));
		changePasswordLayout
				.setOnClickListener(new AccountSafePasswordListener(this));
	}

}
