/*
 * Registration screen: it collects an email and password and, given the server's reply in
 * handleRegistResponse, either records the new user and offers activation or shows why
 * registration failed. Listeners built in onCreate receive the activity and reach the input fields
 * through the static accessors. account and password must be stored through the setters before a
 * reply is handled, because the new UserInfo copies them.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.PasswordCheckListener;
import unnamed.RegistClickListener;
import unnamed.ProtocolClickListener;
import unnamed.ActivationConfirmListener;
import unnamed.ActivationCancelListener;
import unnamed.DialogConfig;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.UserInfo;
import unnamed.AppDatabaseHelper;

public class RegistActivity extends BaseActivity {
	private EditText emailEdit;
	private EditText passwordEdit;
	private Button submitButton;
	private CheckBox showPasswordBox;
	private TextView protocolView;
	private TextView titleView;
	private final String logTag = RegistActivity.class.getSimpleName();
	/**
	 * Set from outside through setAccount and setPassword, and copied into AppUtils.currentUser on
	 * success.
	 */
	private String account;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.regist_title));
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new BackClickListener(this));
		emailEdit = (EditText) findViewById(R.id.regist_email);
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		showPasswordBox = (CheckBox) findViewById(R.id.regist_showpassword_cb);
		submitButton = (Button) findViewById(R.id.regist_regist);
		protocolView = (TextView) findViewById(R.id.regist_protocol_tv);
		showPasswordBox
				.setOnCheckedChangeListener(new PasswordCheckListener(this));
		submitButton.setOnClickListener(new RegistClickListener(this));
		protocolView.setOnClickListener(new ProtocolClickListener(this));
	}

	public void handleRegistResponse(String responseString) {
		Logger.info(logTag, responseString);
		if (responseString != null) {
			// Success is found by searching the raw text for "code":100 with no space, before any
			// JSON parsing.
			if (responseString.contains("\"code\":100")) {
				AppUtils.currentUser = new UserInfo();
				AppUtils.currentUser.setEmail(account);
				AppUtils.currentUser.setPassword(password);
				// 获取json,跟新数据
				try {
					JSONObject json = new JSONObject(responseString);
					if (!json.isNull("data")) {
						JSONObject detailJson = json.getJSONObject("data");
						if (!detailJson.isNull("uid")) {
							// uid is read as a JSON int and stored as its decimal string.
							AppUtils.currentUser.setUid(String.valueOf(detailJson
									.getInt("uid")));
						}
						if (!detailJson.isNull("integralCount")) {
							AppUtils.currentUser.setIntegral(detailJson
									.getInt("integralCount"));
						}
						// Called only when "data" is present. It saves the uid, the integral and a
						// text such as "intergral=20" for an integral of 20.
						new AppDatabaseHelper(this).saveUserExtraInfo(AppUtils.currentUser.getUid(),
								AppUtils.currentUser.getIntegral(), "intergral=" + AppUtils.currentUser.getIntegral());
					}
				} catch (JSONException e) {
					// A parse failure here only prints the trace; the user keeps the fields set so
					// far, and the activation dialog below still appears.
					e.printStackTrace();
				}
				// 注册成功还要激活
				AppUtils.justRegistered = true;
				// The integral is copied after parsing, so it keeps whatever UserInfo holds by
				// default when the reply had no integralCount.
				AppUtils.registerIntegral = AppUtils.currentUser.getIntegral();
				showActivationDialog();
			} else {
				// The reply's message field is shown; without one, or when the reply cannot be
				// parsed, the plain failure.
				try {
					JSONObject json = new JSONObject(responseString);
					if (!json.isNull("message")) {
						AppUtils.showToast(this, json.getString("message"));
					} else {
						AppUtils.showToast(this, "注册失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.showToast(this, "注册失败");
				}
			}
		} else {
			AppUtils.showToast(this, "注册失败");
		}
	}

	public void showActivationDialog() {
		// The message shows the trimmed text of the email field, not the stored account.
		String message = "您的账号"
				+ emailEdit.getText().toString().trim()
				+ "已成功注册，激活并绑定手机号可以享受账号保护、积分返点、商家优惠等服务。您是否立即激活？";
		ConfirmDialog dialog = new ConfirmDialog();
		// The confirm and cancel choices go to ActivationConfirmListener and
		// ActivationCancelListener, each given this activity.
		dialog.create(DialogConfig.defaultStyle, this, message,
				new ActivationConfirmListener(this),
				new ActivationCancelListener(this)).show();
	}

	public static EditText getPasswordEdit(RegistActivity activity) {
		return activity.passwordEdit;
	}

	public static String setAccount(RegistActivity activity, String account) {
		activity.account = account;
		return account;
	}

	public static EditText getEmailEdit(RegistActivity activity) {
		return activity.emailEdit;
	}

	public static String setPassword(RegistActivity activity, String password) {
		activity.password = password;
		return password;
	}

	public static String getAccount(RegistActivity activity) {
		return activity.account;
	}

	public static String getPassword(RegistActivity activity) {
		return activity.password;
	}
}
