/*
 * Keeps the banner's round indicator, page counter and title in step with the view pager. When a
 * page is selected, it marks that index on the indicator, stores a new counter starting at that
 * index, and shows that item's title. SetupHandler registers it and gives it access to the
 * fragment.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.brivovo.wanshida.activity.ProductFragment;

import java.util.concurrent.atomic.AtomicInteger;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {

    final SetupHandler handler;

    AdPageChangeListener(SetupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        ProductFragment.getPagerIndicator(handler.fragment).setCurrentIndex(pos);
        // A new AtomicInteger replaces the fragment's counter instead of the old counter being
        // set.
        ProductFragment.setPageCounter(handler.fragment, new AtomicInteger(pos));
        // The pager position indexes the banner list directly, so the pages and the list must be
        // the same size and in the same order.
        String title = CryptoUtils.ellipsize(((AdItem) ProductFragment.getBannerList(handler.fragment).get(pos)).getTitle(), 15, "...");
        ProductFragment.getPicTitleView(handler.fragment).setText(title);
    }
}
