/*
 * Collects a new password twice for the account whose id arrives in the launch intent's "userid"
 * extra, then starts the reset on a background thread. The top bar's left button and its right
 * button, relabelled with the finish string, each get a listener object built with this activity.
 * The static accessors let code outside the class read both edit fields and userId, and store the
 * entered password and its repeat. resetPassword shows the loading indicator before a new thread
 * runs GetBackPasswordTask with this activity.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.GetBackPasswordBackListener;
import unnamed.GetBackPasswordFinishListener;
import unnamed.GetBackPasswordTask;
import unnamed.PasswordResetHelper;

/**
 * 忘记密码第三步输入密码
 */
public class GetBackPassword3 extends BaseActivity{
	
	private TextView titleView;
	
	private EditText passwordEdit;
	
	private EditText rePasswordEdit;
	
	private Button okButton;
	
	/**
	 * Written only through setPassword and setRePassword; this class never reads it from
	 * passwordEdit itself.
	 */
	private String password;
	
	private String userId;
	
	private String rePassword;
	
	private PasswordResetHelper resetHelper;
	

	public static EditText getPasswordEdit(GetBackPassword3 activity) {
		return activity.passwordEdit;
	}

	/**
	 * Stores the value and returns it, so a caller can assign and test it in one expression.
	 */
	public static String setPassword(GetBackPassword3 activity, String password) {
		activity.password = password;
		return activity.password;
	}

	public static EditText getRePasswordEdit(GetBackPassword3 activity) {
		return activity.rePasswordEdit;
	}

	public static String setRePassword(GetBackPassword3 activity, String rePassword) {
		activity.rePassword = rePassword;
		return activity.rePassword;
	}

	public static String getPassword(GetBackPassword3 activity) {
		return activity.password;
	}
	
	public static String getRePassword(GetBackPassword3 activity) {
		return activity.rePassword;
	}
	
	public static String getUserId(GetBackPassword3 activity) {
		return activity.userId;
	}
	
	public static PasswordResetHelper getResetHelper(GetBackPassword3 activity) {
		return activity.resetHelper;
	}
	
	/**
	 * The loading indicator is shown on the calling thread first, and the task then runs on a
	 * thread of its own, so its work stays off the caller's thread.
	 */
	public void resetPassword() {
		AppUtils.showLoading(this);
		new Thread(new GetBackPasswordTask(this)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password3);

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView)findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.getback_password_title));
		
		passwordEdit = (EditText)findViewById(R.id.getback_password3_password);
		rePasswordEdit = (EditText)findViewById(R.id.getback_password3_re_password);
		
		okButton = (Button)findViewById(R.id.topbar_right_btn);
		okButton.setText(getResources().getString(R.string.finish));
		okButton.setVisibility(View.VISIBLE);
		
		// Null when the launching intent carries no "userid" extra.
		userId = getIntent().getStringExtra("userid");
		
		resetHelper = new PasswordResetHelper(this);
		
		leftButton.setOnClickListener(new GetBackPasswordBackListener(this));
		okButton.setOnClickListener(new GetBackPasswordFinishListener(this));
		
	}
}
