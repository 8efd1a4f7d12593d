package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;
import com.brivovo.wanshida.activity.ProductDetailActivity;

/**
 * Share is offered only after local data has loaded. Earlier taps do nothing.
 */
public class ShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final MoreFragment fragment;

    public ShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** The more tab's "推荐给好友": shares the app (type 0). */
    public ShareClickListener(MoreFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            AppUtils.showShareDialog(MoreFragment.getHostActivity(fragment), 0, null, null);
            return;
        }
        if (ProductDetailActivity.isLocalLoaded(activity)) {
            // The callback builds the share text when the share is carried out.
            activity.requestShare(new ShareCallback(this));
        }
    }
}
