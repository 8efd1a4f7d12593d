/*
 * Scrolls the product detail's main scroll view down by one step of a twentieth of a quarter of
 * the screen height. On a 1920-pixel screen that is 1920/4/20 = 24 pixels, and integer division
 * drops any remainder.
 */
package unnamed;

import com.brivovo.wanshida.activity.ProductDetailActivity;

public class AutoScrollRunnable implements Runnable {

    final ProductDetailActivity activity;

    public AutoScrollRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProductDetailActivity.getMainScroll(activity).scrollBy(0, AppUtils.getScreenHeight(ProductDetailActivity.getSelf(activity)) / 4 / 20);
    }
}
