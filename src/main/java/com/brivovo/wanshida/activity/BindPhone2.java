/*
 * This is the second step of binding a phone: the user enters the code texted to the number from
 * step 1, and VerifyCodeListener submits it, with the reply handled in onVerifyResult. A resend
 * countdown runs as CountdownRunnable posted on the content view and keeps its count in the
 * countdown field. The runnable, the send-code thread and CodeResultHandler reach this screen's
 * state only through the static accessors. On success, the number is written to the current user
 * before BindPhone3 opens, and BindPhone3 reads it from there.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.CloseBindPhone2Listener;
import unnamed.CodeResultHandler;
import unnamed.CountdownRunnable;
import unnamed.SendCodeRunnable;
import unnamed.ServerReply;
import unnamed.VerifyCodeListener;

/**
 * 绑定手机第二步：输入短信验证码；60秒后可重发
 */
public class BindPhone2 extends BaseActivity {

	public static BindPhone2 instance;

	private View contentView;
	private EditText codeInput;
	private Button resendButton;
	private String phone;
	private int countdown;
	private Runnable countdownRunnable;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone2);
		instance = this;
		// BindPhone1 sets this extra to the number it submitted. The hint below and the success
		// path both use it.
		phone = getIntent().getStringExtra("phone");

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText("绑定手机");
		((TextView) findViewById(R.id.bind_phone2_hint)).setText("验证码已发送至 " + phone);
		contentView = findViewById(R.id.bind_phone2_content);
		codeInput = (EditText) findViewById(R.id.bind_phone2_code);
		resendButton = (Button) findViewById(R.id.bind_phone2_resend);
		countdownRunnable = new CountdownRunnable(this);
		handler = new CodeResultHandler(this);

		leftButton.setOnClickListener(new CloseBindPhone2Listener(this));
		findViewById(R.id.bind_phone2_submit).setOnClickListener(new VerifyCodeListener(this));
		// The first code went out from step 1, so the resend button waits 60 seconds.
		countdown = 60;
		// This must come after countdownRunnable and countdown are set, because this call posts
		// that field's runnable onto the content view.
		startCountdown(this);
	}

	@Override
	protected void onDestroy() {
		// This drops any countdown tick still queued on the view, so the runnable does not run
		// again after the screen is gone.
		contentView.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	public void sendVerificationCode() {
		// The request runs on a new thread so the UI thread is not blocked while waiting on the
		// network.
		new Thread(new SendCodeRunnable(this)).start();
	}

	/**
	 * The bindPhoneTwo reply (null when the request failed): on success the number is the user's
	 * and the last step opens.
	 */
	public void onVerifyResult(String json) {
		if (ServerReply.isOk(json)) {
			// This must run before BindPhone3 starts, because that screen shows the number it
			// reads back from currentUser.
			AppUtils.currentUser.setPhoneNumber(phone);
			startActivity(new Intent(this, BindPhone3.class));
		} else {
			AppUtils.showToast(this, ServerReply.message(json, "验证失败"));
		}
	}

	public static void startCountdown(BindPhone2 activity) {
		activity.contentView.post(activity.countdownRunnable);
	}

	public static int getCountdown(BindPhone2 activity) {
		return activity.countdown;
	}

	public static int setCountdown(BindPhone2 activity, int countdown) {
		activity.countdown = countdown;
		return activity.countdown;
	}

	public static int decrementCountdown(BindPhone2 activity) {
		// This is a post-decrement: it returns the value before subtracting. For example, with
		// countdown at 60 it returns 60 and leaves 59.
		return activity.countdown--;
	}

	public static Button getResendButton(BindPhone2 activity) {
		return activity.resendButton;
	}

	public static View getContentView(BindPhone2 activity) {
		return activity.contentView;
	}

	public static Runnable getCountdownRunnable(BindPhone2 activity) {
		return activity.countdownRunnable;
	}

	public static String getPhone(BindPhone2 activity) {
		return activity.phone;
	}

	public static Handler getHandler(BindPhone2 activity) {
		return activity.handler;
	}

	public static EditText getCodeInput(BindPhone2 activity) {
		return activity.codeInput;
	}
}
