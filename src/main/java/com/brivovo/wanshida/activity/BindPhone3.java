/*
 * This is the final screen of phone binding. It shows the number now stored on the current user
 * and hands the back and finish buttons to their listener objects.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppUtils;
import unnamed.CloseBindPhone3Listener;
import unnamed.FinishBindPhoneListener;

/**
 * 绑定手机完成
 */
public class BindPhone3 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone3);

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topbar_title_tv)).setText("绑定手机");
		((TextView) findViewById(R.id.bind_phone3_number)).setText("已成功绑定手机 " + AppUtils.currentUser.getPhoneNumber());

		leftButton.setOnClickListener(new CloseBindPhone3Listener(this));
		findViewById(R.id.bind_phone3_finish).setOnClickListener(new FinishBindPhoneListener(this));
	}
}
