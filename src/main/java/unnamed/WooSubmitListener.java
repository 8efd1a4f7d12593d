package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

/**
 * Always cancels the confirm dialog first.
 */
public class WooSubmitListener implements View.OnClickListener {

    final BindWooAccountActivity activity;
    final int action;

    public WooSubmitListener(BindWooAccountActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.getConfirmDialog(activity).cancel();
        // Only action 102 starts a bind, sending the account, the password and "1". Other
        // actions only close the dialog.
        if (action == 102) {
            new WooBindTask(activity, BindWooAccountActivity.getContext(activity)).execute(new String[]{
                    BindWooAccountActivity.getAccount(activity), BindWooAccountActivity.getPassword(activity), "1"});
        }
    }

}
