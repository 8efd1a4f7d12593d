/*
 * Runs the online reservation form: the branch spinner, a date picker, a time picker, number of
 * guests, contact name, phone and remark. The picker callbacks store the chosen date and time in
 * the date and time fields, and submit() reads them from there. submit() checks the fields in a
 * fixed order and stops at the first problem. If all checks pass, it posts the form to
 * submitReserve and disables the submit button. onResponse re-enables the button and either opens
 * the completion screen or shows why the reservation failed.
 */
package com.brivovo.wanshida.activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.tools.IntervalTimePickerDialog;

import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.HttpRequest;
import unnamed.JsonResponseListener;
import unnamed.NetworkUtil;
import unnamed.UrlBuilder;

/**
 * 在线预订：门店、日期、时间（10分钟一档）、人数、联系人、电话、备注；提交成功后转到预订完成页。
 */
public class ReservationActivity extends BaseActivity implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, JsonResponseListener {

	private Spinner branchSpinner;
	private TextView dateView, timeView;
	private EditText personsEdit, nameEdit, phoneEdit, remarkEdit;
	private Button submitButton;
	/** yyyy-MM-dd and HH:mm, null until picked. */
	private String date, time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);
		((TextView) findViewById(R.id.topbar_title_tv)).setText(R.string.menu_reserve_title);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		branchSpinner = (Spinner) findViewById(R.id.reserve_branch_sp);
		dateView = (TextView) findViewById(R.id.reserve_date_tv);
		timeView = (TextView) findViewById(R.id.reserve_time_tv);
		personsEdit = (EditText) findViewById(R.id.reserve_persons_et);
		nameEdit = (EditText) findViewById(R.id.reserve_name_et);
		phoneEdit = (EditText) findViewById(R.id.reserve_phone_et);
		remarkEdit = (EditText) findViewById(R.id.reserve_remark_et);
		submitButton = (Button) findViewById(R.id.reserve_submit_btn);

		// Names are added in the same order as BranchRegistry.branches, so a spinner position is
		// also an index into that list when submit() reads the branch id.
		List<String> names = new ArrayList<String>();
		for (Branch branch : BranchRegistry.branches) {
			names.add(branch.getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		branchSpinner.setAdapter(adapter);

		leftButton.setOnClickListener(this);
		dateView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == dateView) {
			Calendar c = Calendar.getInstance();
			// The picker opens on today's date. Calendar.MONTH is zero-based, and it is passed to
			// the dialog unchanged.
			new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
		} else if (v == timeView) {
			// The time picker always opens at 18:00, whatever time was picked before.
			new IntervalTimePickerDialog(this, this, 18, 0, true).show();
		} else if (v == submitButton) {
			submit();
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are zero-based, hence the +1. For example, month 0 and day 5 give
		// "…-01-05".
		date = String.format("%04d-%02d-%02d", year, month + 1, day);
		dateView.setText(date);
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// Both parts are zero-padded. For example, hour 18 and minute 0 give "18:00".
		time = String.format("%02d:%02d", hour, minute);
		timeView.setText(time);
	}

	private void submit() {
		String persons = personsEdit.getText().toString().trim();
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// refusal holds the message of the first failed check. The login check comes first because
		// the uid is read from currentUser when the request is built.
		String refusal = null;
		if (AppUtils.currentUser == null) {
			refusal = "请先登录";
		} else if (branchSpinner.getSelectedItemPosition() < 0) {
			refusal = "请选择门店";
		} else if (date == null) {
			refusal = "请选择预订日期";
		} else if (time == null) {
			refusal = "请选择预订时间";
		} else if (TextUtils.isEmpty(persons) || Integer.parseInt(persons) < 1) {
			refusal = "请填写用餐人数";
		} else if (TextUtils.isEmpty(name)) {
			refusal = "请填写联系人";
		} else if (TextUtils.isEmpty(phone)) {
			refusal = "请填写联系电话";
		} else if (!AppUtils.isValidPhone(phone)) {
			refusal = "请填写正确的手机号码";
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			refusal = getString(R.string.no_network);
		}
		if (refusal != null) {
			AppUtils.showToast(this, refusal);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", AppUtils.currentUser.getUid()));
		params.add(new BasicNameValuePair("branchId", BranchRegistry.branches.get(branchSpinner.getSelectedItemPosition()).id));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("time", time));
		params.add(new BasicNameValuePair("personCount", persons));
		params.add(new BasicNameValuePair("personName", name));
		params.add(new BasicNameValuePair("personPhone", phone));
		// The remark is the only field that is not checked; it may be sent as an empty string.
		params.add(new BasicNameValuePair("remark", remarkEdit.getText().toString().trim()));
		// Disabled until onResponse runs, so a second tap cannot send a duplicate reservation
		// while the first is in flight.
		submitButton.setEnabled(false);
		AppUtils.showLoading(this);
		new HttpRequest().post(UrlBuilder.build("submitReserve"), params, this);
	}

	@Override
	public void onResponse(int status, String body) {
		// Success is recognised by the literal substring "code":100, written without spaces. With
		// status 1 any other body shows the server's message; any other status shows a generic
		// retry toast.
		AppUtils.dismissLoading();
		submitButton.setEnabled(true);
		if (status == 1 && body.contains("\"code\":100")) {
			startActivity(new Intent(this, ReservationCompleteActivity.class));
			// Finishing here means Back on the completion screen does not return to the filled-in
			// form.
			finish();
		} else if (status == 1) {
			AppUtils.showJsonMessage(body, this);
		} else {
			AppUtils.showToast(this, "提交失败，请重试");
		}
	}
}
