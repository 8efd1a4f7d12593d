/*
 * Login page. onCreate wires the top bar, the email and password fields, a LoginResultHandler and
 * a database helper, and passes this activity to each listener. login shows a loading dialog and
 * runs LoginRequestRunnable on a new thread. That code reaches the fields through the static
 * accessors, including setEmail and setPassword. Leaving through the back key or finishActivity
 * sets result code 28 and finishes. It also broadcasts "fromLoginActivityBack" unless loginType is
 * null, "checkLoginForResult" or "fromGiftFragment".
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.LoginClickListener;
import unnamed.LoginForgotPasswordClickListener;
import unnamed.LoginPasswordVisibilityListener;
import unnamed.LoginRegisterClickListener;
import unnamed.LoginRequestRunnable;
import unnamed.LoginResultHandler;
import unnamed.LoginSubmitListener;
import unnamed.Logger;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * An instance field, reached from outside through getTag(activity).
     */
    private final String TAG = LoginActivity.class.getSimpleName();
    
    /**
     * Public and static. Set in onCreate and cleared in onDestroy only while it still points at
     * the activity being destroyed.
     */
    public static LoginActivity instance;
    
    private Button loginButton, registerButton;
    private EditText emailEdit, passwordEdit;
    private TextView titleView, forgetPasswordView;
    private CheckBox showPasswordBox;

    /**
     * Filled only through the static setters and read back through the getters; nothing in this
     * class reads them itself.
     */
    private String email, password;

    private LoginResultHandler loginHelper;
    private AppDatabaseHelper dbHelper;
    
  	//loginType:从哪里跳转到登录页面
  	//checkLoginForResult、fromGiftFragment：返回时不发送 fromLoginActivityBack 广播
  	//fromMyselfFragmentLogout：登录邮箱文本框自动填充传入的用户邮箱
    
    private String loginType = "nothing"; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);
        LoginActivity.instance = this;
        
        // This replaces the default "nothing" with the intent extra, which is null when the extra
        // is missing. That is why each later use of loginType checks for null first.
        this.loginType = this.getIntent().getStringExtra("loginType");
    	Logger.info(TAG,"登录页面，loginType:"+loginType);
        
        this.leftButton = (Button) this.findViewById(R.id.topbar_left_btn);
        this.leftButton.setText(this.getString(R.string.close));
        this.leftButton.setBackgroundResource(R.drawable.xml_comm_right_btn_bg);
        this.leftButton.setVisibility(View.VISIBLE);
        this.titleView = (TextView) this.findViewById(R.id.topbar_title_tv);
        this.titleView.setText(this.getString(R.string.login_title));
        this.forgetPasswordView = (TextView) this.findViewById(R.id.login_forget_password);
        this.loginButton = (Button) this.findViewById(R.id.login_loginbtn);
        this.registerButton = (Button) this.findViewById(R.id.topbar_right_btn);
        this.registerButton.setVisibility(View.VISIBLE);
        this.registerButton.setText(this.getString(R.string.login_regist));
        this.emailEdit = (EditText) this.findViewById(R.id.login_email);
        this.passwordEdit = (EditText) this.findViewById(R.id.login_password);
        this.showPasswordBox = (CheckBox) this.findViewById(R.id.login_showpassword_cb);
        this.loginHelper = new LoginResultHandler(this);
        this.dbHelper = new AppDatabaseHelper(this);
        
        // Only a page opened after logout pre-fills the email field, from the "userEmail" extra.
        if(loginType != null && loginType.equals("fromMyselfFragmentLogout")){
        	emailEdit.setText(getIntent().getStringExtra("userEmail"));
        }
        
        this.leftButton.setOnClickListener(new LoginClickListener(LoginActivity.this));
        this.registerButton.setOnClickListener(new LoginRegisterClickListener(LoginActivity.this));
        this.loginButton.setOnClickListener(new LoginSubmitListener(LoginActivity.this));
        this.forgetPasswordView.setOnClickListener(new LoginForgotPasswordClickListener(LoginActivity.this));
        this.showPasswordBox.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(LoginActivity.this));
        
    }

    /**
     * The static reference is cleared before super.onDestroy, and only if no newer login page has
     * replaced it.
     */
    @Override
    protected void onDestroy() {
        if (LoginActivity.instance == this) {
            LoginActivity.instance = null;
        }
        super.onDestroy();
    }

    /**
     * Returning true consumes the back key, so leaving always goes through finishWithResult and
     * never through the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    //在主线程中点击登录按钮事件
    public void login() {
        // The dialog is shown on the calling thread and the request runs on a separate thread, so
        // the UI is not blocked while it waits.
        AppUtils.showLoadingDialog(this, "正在登录，请稍后...");
        // 登录网络请求分支线程
        new Thread(new LoginRequestRunnable(LoginActivity.this)).start();
    }
    
    /**
     * Lets code outside the class close the page with the same result code and broadcast as the
     * back key.
     */
    public static void finishActivity(LoginActivity activity){
    	activity.finishWithResult();
    }
    
    /**
     * setResult runs before finish so that the caller gets code 28. For example, with loginType
     * "fromMyselfFragmentLogout" the broadcast is sent, while with "fromGiftFragment" or with no
     * extra it is not.
     */
    private void finishWithResult(){
    	//返回状态码 28
		setResult(28);
		finish();
		if(loginType != null && !loginType.equals("checkLoginForResult") && !loginType.equals("fromGiftFragment")){//处理广播
			Intent intent = new Intent("fromLoginActivityBack"); //从登录界面返回
			sendBroadcast(intent);
		}
    }
    
    /**
     * Static accessors that take the activity and return or set its fields. Each setter returns
     * the value it stored.
     */
    public static EditText getEmailEdit(LoginActivity activity){
    	return activity.emailEdit;
    }
    
    public static EditText getPasswordEdit(LoginActivity activity){
    	return activity.passwordEdit;
    }
    
    public static String setEmail(LoginActivity activity,String value){
    	activity.email = value;
    	return activity.email;
    }
    
    public static String setPassword(LoginActivity activity,String value){
    	activity.password = value;
    	return activity.password;
    }
    
    public static String getEmail(LoginActivity activity){
    	return activity.email;
    }
    
    public static String getPassword(LoginActivity activity){
    	return activity.password;
    }
    
    public static String getTag(LoginActivity activity){
    	return activity.TAG;
    }
    
    public static AppDatabaseHelper getDbHelper(LoginActivity activity){
    	return activity.dbHelper;
    }
    
    public static LoginResultHandler getLoginHelper(LoginActivity activity){
    	return activity.loginHelper;
    }
    
    public static String getLoginType(LoginActivity activity){
    	return activity.loginType;
    }
}
