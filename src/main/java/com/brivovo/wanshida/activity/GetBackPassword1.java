/*
 * This is the first password-recovery screen: the user types an account into emailEdit, and the
 * top bar's next button hands off to GetBackPasswordCodeListener. That listener can read the field
 * through getEmailEdit. The back button goes to BackClickListener.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.BackClickListener;
import unnamed.GetBackPasswordCodeListener;

/**
 * 忘记密码第一步输入账号
 */
public class GetBackPassword1 extends BaseActivity {

	private EditText emailEdit;

	public static EditText getEmailEdit(GetBackPassword1 activity) {
		return activity.emailEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password1);

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText(getString(R.string.getback_password_title));
		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		// The top bar's right button is reused here as the next-step action and made visible.
		rightButton.setText("下一步");
		rightButton.setVisibility(View.VISIBLE);
		emailEdit = (EditText) findViewById(R.id.getback_password1_email);

		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new GetBackPasswordCodeListener(this));
	}
}
