/*
 * One object is both the click listener and the date-set callback. The click parses the birthday
 * text into a DatePickerDialog's start date, and the dialog reports back here to write the chosen
 * date.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

import com.brivovo.wanshida.activity.MyselfInfoActivity;

import java.util.Locale;

/**
 * Opens a date picker at the shown birthday (yyyy-MM-dd) and writes the picked date back.
 */
public class BirthdayClickListener implements OnClickListener, DatePickerDialog.OnDateSetListener {

	final MyselfInfoActivity activity;

	public BirthdayClickListener(MyselfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] date = MyselfInfoActivity.getBirthdayView(activity).getText().toString().split("-");
		// These defaults apply when the text does not split into three parts: an empty field opens
		// at 1 January 1991.
		int year = 1991, month = 0, day = 1;
		if (date.length == 3) {
			year = Integer.parseInt(date[0].trim());
			// The picker's month is zero-based, so "1991-05-20" opens at month 4. A non-numeric
			// part throws NumberFormatException.
			month = Integer.parseInt(date[1].trim()) - 1;
			day = Integer.parseInt(date[2].trim());
		}
		new DatePickerDialog(activity, this, year, month, day).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Adds the month back and pads with zeros, so year 1991, month 4, day 3 becomes
		// "1991-05-03".
		MyselfInfoActivity.getBirthdayView(activity).setText(
				String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}

}
