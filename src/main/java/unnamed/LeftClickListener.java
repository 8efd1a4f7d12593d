package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Top-bar back button: closes the screen it belongs to.
 */
public class LeftClickListener implements View.OnClickListener {

    final Activity activity;

    public LeftClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
