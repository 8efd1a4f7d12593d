/*
 * Finishes the BindWooAccountActivity it holds when clicked, sending no request and leaving its
 * dialog and inputs untouched.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

public class CloseWooAccountListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public CloseWooAccountListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
