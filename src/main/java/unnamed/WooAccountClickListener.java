/*
 * Delegates each click to BindWooAccountActivity.startBinding for the activity it was built with,
 * adding no checks of its own.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

public class WooAccountClickListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public WooAccountClickListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.startBinding(activity);
    }

}
