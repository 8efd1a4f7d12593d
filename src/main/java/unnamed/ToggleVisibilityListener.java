/*
 * Switches the screen from its account panel to its password panel on click, hiding the first with
 * GONE so it takes no layout space.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

public class ToggleVisibilityListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public ToggleVisibilityListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.getAccountPanel(activity).setVisibility(View.GONE);
        BindWooAccountActivity.getPasswordPanel(activity).setVisibility(View.VISIBLE);
    }

}
