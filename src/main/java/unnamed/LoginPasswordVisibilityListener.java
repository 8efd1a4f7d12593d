/*
 * Shows or hides the password field's text as the check box changes. Checked swaps in a
 * transformation that shows the characters; unchecked swaps back to password masking.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brivovo.wanshida.activity.LoginActivity;

public class LoginPasswordVisibilityListener implements OnCheckedChangeListener {
	
	final LoginActivity activity;
	
	public LoginPasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Both branches reuse the shared instance that getInstance returns, so no new
		// transformation object is made per toggle.
		if (isChecked) {
			LoginActivity.getPasswordEdit(activity).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			// 设置成PasswordTransformationMethod后， 输入框中的内容却变成小点
			LoginActivity.getPasswordEdit(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
}
