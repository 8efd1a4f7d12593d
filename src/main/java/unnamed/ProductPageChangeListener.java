/*
 * Forwards each selected page of the detail activity's picture pager to its indicator, so the
 * highlighted dot follows the picture.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.brivovo.wanshida.activity.ProductDetailActivity;

/**
 * Keeps the detail page's dots on the selected picture.
 */
public class ProductPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProductDetailActivity activity;

    public ProductPageChangeListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offsets are ignored; the indicator moves only once a page is selected, not
     * during a drag.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pos, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The pager's page index is used as the dot index, so the indicator needs one dot per page
        // in the same order.
        ProductDetailActivity.getPicIndicator(activity).setCurrentIndex(pos);
    }
}
