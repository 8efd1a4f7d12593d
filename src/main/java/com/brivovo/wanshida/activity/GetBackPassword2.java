/*
 * This is the second password-recovery screen. It shows where the code was sent for the account
 * passed in the email extra, and the top bar's next button hands the typed code to
 * GetBackPasswordVerifyListener. That listener can read the code field and the account through
 * getCodeEdit and getEmail.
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
import unnamed.GetBackPasswordVerifyListener;

/**
 * 忘记密码第二步输入验证码，通过后进入第三步（传入 userid）
 */
public class GetBackPassword2 extends BaseActivity {

	private EditText codeEdit;

	private String email;

	public static EditText getCodeEdit(GetBackPassword2 activity) {
		return activity.codeEdit;
	}

	public static String getEmail(GetBackPassword2 activity) {
		return activity.email;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password2);

		// This must be read before the hint is built, since the hint embeds it. getStringExtra
		// gives null when the extra is absent.
		email = getIntent().getStringExtra("email");
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText(getString(R.string.getback_password_title));
		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		rightButton.setText("下一步");
		rightButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.getback_password2_hint)).setText("验证码已发送至账号" + email + "绑定的手机（未绑定手机的发至该邮箱），请查收");
		codeEdit = (EditText) findViewById(R.id.getback_password2_code);

		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new GetBackPasswordVerifyListener(this));
	}
}
