package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

/**
 * Only closes the progress dialog and sends no request.
 */
public class CancelDialogListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public CancelDialogListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.getProgressDialog(activity).cancel();
    }

}
