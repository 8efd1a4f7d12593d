/*
 * Starts sharing the product, but only after the detail screen has loaded its local data. It hands
 * the activity a ShareCallback, whose share method builds the content.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ProductDetailActivity;

public class ShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public ShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProductDetailActivity.isLocalLoaded(activity)) {
            activity.requestShare(new ShareCallback(this));
        }
    }
}
