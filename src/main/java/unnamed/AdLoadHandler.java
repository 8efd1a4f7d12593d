/*
 * Builds the banner pages on the main thread once the ads are loaded. It fills a fresh page list
 * with one inflated image view per banner item, sets a new AdPagerAdapter on the fragment's view
 * pager, and starts automatic scrolling by sending a delayed message to a new AdScrollHandler.
 * AdLoadTask sends the message that starts this. Each run replaces the fragment's page list, pager
 * adapter and delay handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductFragment;

import java.util.ArrayList;

public class AdLoadHandler extends Handler {

    final ProductFragment fragment;

    public AdLoadHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // The page list is reset before the null check, so a missing banner list still leaves the
        // fragment with a new, empty page list.
        ProductFragment.setPicList(fragment, new ArrayList());
        // load ads to view pager
        if (ProductFragment.getBannerList(fragment) == null || ProductFragment.getBannerList(fragment).get(0) == null) {
            return;
        }

        // The first item's title goes to the title view under the pager, passed through
        // CryptoUtils.ellipsize with a limit of 15 and a "..." suffix.
        String title = CryptoUtils.ellipsize(((AdItem) ProductFragment.getBannerList(fragment).get(0)).getTitle(), 15, "...");

        ProductFragment.getPicTitleView(fragment).setText(title);
        for (int i = 0; i < ProductFragment.getBannerList(fragment).size(); i++) {
            try {
                // Each pass inflates a new page into the fragment's header view field. An
                // OutOfMemoryError here returns before any adapter is set, so pages already built
                // in this run are never shown.
                ProductFragment.setHeaderView(fragment, LayoutInflater.from(ProductFragment.getHostActivity(fragment)).inflate(
                        R.layout.product_service_ad_default_view, null));
            } catch (OutOfMemoryError oom) {
                return;
            }
            ImageView headerImgView = (ImageView) ProductFragment.getHeaderView(fragment).findViewById(
                    R.id.product_service_ad_image);
            try {
                // The image URL is the configured base prefix plus the item's picture path, and it
                // is also stored as the view's tag. If anything fails here, the error is printed
                // and the page is still added without its image.
                String imgPath = AppConfig.imageUrl + ((AdItem) ProductFragment.getBannerList(fragment).get(i)).getPicUrl();
                headerImgView.setTag(imgPath);
                ProductFragment.getImageLoader(fragment).loadImage(imgPath, headerImgView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Every page gets its own AdClickListener, which finds the ad from the pager's current
            // item at tap time, not from this loop index.
            ProductFragment.getHeaderView(fragment).setOnClickListener(new AdClickListener(this));
            ProductFragment.getPicList(fragment).add(ProductFragment.getHeaderView(fragment));
        }
        ProductFragment.setPictureAdapter(fragment, new AdPagerAdapter(fragment, ProductFragment.getPicList(fragment)));

        ProductFragment.getViewPager(fragment).setAdapter(ProductFragment.getPictureAdapter(fragment));
        ProductFragment.setDelayHandler(fragment, new AdScrollHandler(fragment));

        // Sends message 0 to the new delay handler after the fragment's scroll interval, in
        // milliseconds.
        ProductFragment.getDelayHandler(fragment).sendEmptyMessageDelayed(0, ProductFragment.getScrollIntervalMs(fragment));
    }
}
