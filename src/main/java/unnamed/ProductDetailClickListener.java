/*
 * Closes the product detail screen through the activity's finishWithResult when tapped. The tapped
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ProductDetailActivity;

public class ProductDetailClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public ProductDetailClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity.finishWithResult(activity);
    }
}
