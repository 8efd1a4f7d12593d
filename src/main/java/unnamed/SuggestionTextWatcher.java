/*
 * Text watcher for the suggestion input that acts only after each edit has been applied, when it
 * lets the activity recompute its remaining-character count. The two earlier hooks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivovo.wanshida.activity.MenuSuggestionActivity;

/**
 * 意见输入变化时重新计算剩余字数
 */
public class SuggestionTextWatcher implements TextWatcher {

	final MenuSuggestionActivity activity;

	public SuggestionTextWatcher(MenuSuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		MenuSuggestionActivity.refreshCounter(activity);
	}
}
