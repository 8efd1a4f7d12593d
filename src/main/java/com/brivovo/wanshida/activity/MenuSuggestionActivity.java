/*
 * Lets a user type a suggestion and submit it. onCreate reads an optional "fromPage" extra, then
 * initViews binds the title, back, commit and text views and attaches listener objects built with
 * this activity. The public static methods give code outside the class access to private fields
 * and to private methods. updateCounter weighs the current text against a limit of 200 and logs
 * what remains. showSubmitResult ends a submission by reporting success or failure and making the
 * commit button clickable again.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.CommitClickListener;
import unnamed.BackClickListener;
import unnamed.Logger;
import unnamed.SuggestionLeaveMessageClickListener;
import unnamed.SuggestionTextWatcher;
import unnamed.AppUtils;

public class MenuSuggestionActivity extends BaseActivity {
	/**
	 * Same object as this; it is set in onCreate, and showSubmitResult uses it as the Toast
	 * context.
	 */
	private MenuSuggestionActivity activity;
	private final String TAG = MenuSuggestionActivity.class.getSimpleName();
	private TextView titleView;
	private Button commitButton;
	private String fromPage = null;
	private EditText suggestionEditText;
	/**
	 * Built when the object is created, with this activity, and attached to the text field in
	 * initViews.
	 */
	private TextWatcher textWatcher = new SuggestionTextWatcher(this);

	/**
	 * Counts each UTF-16 unit on its own: units in the range U+0391 to U+FFE5 add 2 and all others
	 * add 1. For example, "ab" followed by one CJK character gives 1 + 1 + 2 = 4, and an empty
	 * string gives 0.
	 */
	public static int getDisplayWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			String character = text.substring(i, i + 1);
			if (character.matches("[\u0391-\uFFE5]")) {
				width += 2;
			} else {
				width++;
			}
		}

		return width;
	}

	/**
	 * 获取字符个数(ASCII字符算半个，其余字符算一个，结果四舍五入)
	 */
	private long getWeightedLength(CharSequence s) {
		// Accumulates as a double so that half-weights can add up. For example, "ab" plus one CJK
		// character gives 0.5 + 0.5 + 1 = 2.0, which returns 2, and empty input returns 0.
		double valueLength = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only codes 1 to 126 count as half, so code 0 and code 127 each weigh a full 1.
			if (c > 0 && c < 127) {
				valueLength += 0.5;
			} else {
				valueLength++;
			}
		}
		// Math.round rounds halves up, so "abc" (1.5) returns 2 and "a" (0.5) returns 1.
		return Math.round(valueLength);
	}

	public static String getTag(MenuSuggestionActivity menuSuggestionActivity) {
		return menuSuggestionActivity.TAG;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.menu_suggestion_title));
		// leftButton and rightButton are not declared in this class, so they are fields inherited
		// from BaseActivity.
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		commitButton = (Button) findViewById(R.id.suggestion_commit_btn);
		suggestionEditText = (EditText) findViewById(R.id.suggestion_et);
		suggestionEditText.addTextChangedListener(textWatcher);
		// Puts the cursor after any existing text.
		suggestionEditText.setSelection(suggestionEditText.length());
		// Must run after suggestionEditText is found, because getInputLength reads its text.
		updateCounter();
		// The leave-message button appears only when the launching intent carried no "fromPage"
		// extra.
		if (fromPage == null) {
			rightButton = (Button) findViewById(R.id.topbar_right_btn);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.xml_suggestion_toleavemsg_btn);
			rightButton.setOnClickListener(new SuggestionLeaveMessageClickListener(this));
		}
		leftButton.setOnClickListener(new BackClickListener(this));
		commitButton.setOnClickListener(new CommitClickListener(this));
	}

	public static void showSubmitResult(MenuSuggestionActivity menuSuggestionActivity, boolean result) {
		menuSuggestionActivity.showSubmitResult(result);
	}

	/**
	 * Called for both outcomes. Success clears the text and shows a success toast; failure leaves
	 * the text for another try. Both paths make the commit button clickable again.
	 */
	private void showSubmitResult(boolean result) {
		if (result) {
			// Setting the text also fires the attached TextWatcher, the same as typing would.
			suggestionEditText.setText("");
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
		}
		commitButton.setClickable(true);
	}

	public static MenuSuggestionActivity getSelf(MenuSuggestionActivity menuSuggestionActivity) {
		return menuSuggestionActivity.activity;
	}

	private void updateCounter() {
		// Example: 10 ASCII characters weigh 5, so remain is 195. Input heavier than 200 gives a
		// negative number, which is logged unchanged.
		final long remain = 200 - getInputLength();
		Logger.debug(TAG, String.valueOf(remain));
	}

	private long getInputLength() {
		return getWeightedLength(suggestionEditText.getText().toString());
	}

	public static EditText getEditText(MenuSuggestionActivity menuSuggestionActivity) {
		return menuSuggestionActivity.suggestionEditText;
	}

	public static Button getCommitButton(MenuSuggestionActivity menuSuggestionActivity) {
		return menuSuggestionActivity.commitButton;
	}

	public static TextWatcher getTextWatcher(MenuSuggestionActivity menuSuggestionActivity) {
		return menuSuggestionActivity.textWatcher;
	}

	public static void refreshCounter(MenuSuggestionActivity menuSuggestionActivity) {
		menuSuggestionActivity.updateCounter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_suggestion);
		Logger.info(TAG, "MenuSugestionActivity onCreate!");
		Intent intent = getIntent();
		// Read before initViews, because initViews decides on the right button from this value.
		fromPage = intent.getStringExtra("fromPage");
		activity = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		AppUtils.dismissLoading();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Makes the commit button clickable again each time the screen comes back to the front.
		commitButton.setClickable(true);
		super.onResume();
	}

}
