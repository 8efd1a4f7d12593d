/*
 * Screen shown after a reservation, with a back button, a complete button and a shopping button,
 * whose listeners each receive this activity. The last instance created is kept in a static field
 * so other classes can reach it through getInstance.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.ReservationCompleteBackListener;
import unnamed.CompleteClickListener;
import unnamed.ShoppingClickListener;

public class ReservationCompleteActivity extends BaseActivity {
	private Button leftButton;
	private TextView titleView;
	private Button completeButton;
	private Button shopButton;
	/**
	 * Set to the newest instance in each onCreate and never reset in this class.
	 */
	private static ReservationCompleteActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_complete);
		instance = this;
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		completeButton = (Button) findViewById(R.id.reserve_complete_btn);
		shopButton = (Button) findViewById(R.id.reserve_complete_go_shopping);
		titleView.setText(this.getResources().getString(
				R.string.menu_reserve_title));
		leftButton.setOnClickListener(new ReservationCompleteBackListener(this));
		completeButton.setOnClickListener(new CompleteClickListener(this));
		shopButton.setOnClickListener(new ShoppingClickListener(this));
	}

	public static ReservationCompleteActivity getInstance() {
		// Returns null until some instance has run onCreate.
		return instance;
	}
}
