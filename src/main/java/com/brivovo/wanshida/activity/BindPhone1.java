/*
 * This is the first step of binding a phone: the user types a number and BindPhone1SubmitListener
 * sends it to the server, with the reply coming back through onBindResult. The listener reaches
 * the input field through getPhoneInput and stores the number through setPhone before the request.
 * That stored number is what onBindResult passes to BindPhone2 as the phone extra. The static
 * instance field holds the most recently created screen so other code can reach it.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.BindPhone1SubmitListener;
import unnamed.CloseBindPhone1Listener;
import unnamed.ServerReply;

/**
 * 绑定手机第一步：输入手机号，服务器发送验证码
 */
public class BindPhone1 extends BaseActivity {

	public static BindPhone1 instance;

	private EditText phoneInput;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone1);
		instance = this;

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText("绑定手机");
		phoneInput = (EditText) findViewById(R.id.bind_phone1_number);

		leftButton.setOnClickListener(new CloseBindPhone1Listener(this));
		findViewById(R.id.bind_phone1_submit).setOnClickListener(new BindPhone1SubmitListener(this));
	}

	/**
	 * The bindPhoneOne reply (null when the request failed): on success the code step opens with
	 * the number.
	 */
	public void onBindResult(String json) {
		// On failure the toast shows the text ServerReply.message gives, with "验证码发送失败" passed as
		// the fallback, and the user stays on this step.
		if (ServerReply.isOk(json)) {
			Intent intent = new Intent(this, BindPhone2.class);
			// The number comes from the phone field, so setPhone must have run before the reply
			// arrives, or the next step receives null.
			intent.putExtra("phone", phone);
			startActivity(intent);
		} else {
			AppUtils.showToast(this, ServerReply.message(json, "验证码发送失败"));
		}
	}

	/**
	 * This returns the value just stored, so a caller can assign and use it in one expression.
	 */
	public static String setPhone(BindPhone1 activity, String phone) {
		activity.phone = phone;
		return activity.phone;
	}

	public static String getPhone(BindPhone1 activity) {
		return activity.phone;
	}

	public static EditText getPhoneInput(BindPhone1 activity) {
		return activity.phoneInput;
	}
}
