/*
 * Cancels the confirm dialog of the BindWooAccountActivity, fetching it through the static
 * accessor at click time rather than holding it.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

/**
 * Only closes the confirm dialog and sends no request.
 */
public class CancelDialogListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public CancelDialogListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.getConfirmDialog(activity).cancel();
    }

}
