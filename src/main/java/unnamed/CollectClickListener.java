/*
 * Toggles the product's favourite state when tapped, but only after the detail screen has loaded
 * its local data; before that it just logs a warning. The database work runs in a CollectRunnable
 * on a new thread, which keeps it off the main thread.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ProductDetailActivity;

public class CollectClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public CollectClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProductDetailActivity.isLocalLoaded(activity)) {
            new Thread(new CollectRunnable(this)).start();
        } else {
            Logger.warn(ProductDetailActivity.getLogTag(activity), "btn is not clickable");
        }
    }
}
