/*
 * Switches the registration password field between shown and masked. It swaps the field's
 * transformation method each time the check state changes.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brivovo.wanshida.activity.RegistActivity;

/**
 * Shows the registration password as plain text while checked, masked otherwise.
 */
public class PasswordCheckListener implements OnCheckedChangeListener {

	final RegistActivity activity;

	public PasswordCheckListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			// HideReturnsTransformationMethod shows the characters as typed.
			RegistActivity.getPasswordEdit(activity).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			// PasswordTransformationMethod masks each character again.
			RegistActivity.getPasswordEdit(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

}
