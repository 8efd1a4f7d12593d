/*
 * Moves the product detail's picture pager to the page whose indicator dot was tapped, passing the
 * index unchanged to setCurrentItem.
 */
package unnamed;

import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.tools.IRoundClickListener;

public class ProductRoundClickListener implements IRoundClickListener {

    final ProductDetailActivity activity;

    public ProductRoundClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoundClick(int index) {
        ProductDetailActivity.getPicPager(activity).setCurrentItem(index);
    }
}
