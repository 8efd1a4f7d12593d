/*
 * Corrects a quantity field when it loses focus. Blank text, or exactly "0" after trimming, is
 * replaced with "1"; any other text is left as typed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class QuantityFocusListener implements View.OnFocusChangeListener {

	final ShopcartScrollActivity activity;
	final EditText editText;

	public QuantityFocusListener(ShopcartScrollActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {

			if (editText.getText().toString().trim().length() == 0
					|| editText.getText().toString().trim().equals("0")) {
				editText.setText("1");
			}
		}
	}
}
