package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;

/**
 * Always cancels the progress dialog first.
 */
public class WooSubmitListener implements View.OnClickListener {

    final BindWooAccountActivity activity;
    final int position;

    public WooSubmitListener(BindWooAccountActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BindWooAccountActivity.getProgressDialog(activity).cancel();
        // Only position 102 starts a bind, sending the account, the password and "1". Other
        // positions only close the dialog.
        if (position == 102) {
            new WooBindTask(activity, BindWooAccountActivity.getContext(activity)).execute(new String[]{
                    BindWooAccountActivity.getAccount(activity), BindWooAccountActivity.getPassword(activity), "1"});
        }
    }

}
