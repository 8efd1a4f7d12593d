package unnamed;

import com.brivovo.wanshida.activity.ProductFragment;

/**
 * Runs when the server sent no banners: AdLoadTask with an empty list saves nothing and shows the
 * banners stored in table productads.
 */
public class BannerFallbackTask extends AdLoadTask {

    public BannerFallbackTask(ProductFragment fragment, ProductFragmentTouchListener touchListener) {
        super(fragment, touchListener);
    }
}
