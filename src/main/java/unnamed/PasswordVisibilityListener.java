/*
 * Shows or masks the password as its compound button changes. Checked swaps in
 * HideReturnsTransformationMethod so the typed characters show plainly, and unchecked restores
 * PasswordTransformationMethod, which masks them. Only the display changes; the text itself stays
 * the same.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final BindWooAccountActivity activity;

    public PasswordVisibilityListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BindWooAccountActivity.getPasswordInput(activity).setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            BindWooAccountActivity.getPasswordInput(activity).setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
    }

}
