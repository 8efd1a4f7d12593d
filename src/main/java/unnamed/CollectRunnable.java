/*
 * Does the database side of a favourite toggle on a background thread, using the activity's
 * collected flag to choose the direction. If the product is not collected, it is saved to the
 * collection table and code 2 is sent. If it is collected, it is deleted by product id and code 1
 * is sent. Updating the views is left to CollectHandler, which runs on the main thread.
 */
package unnamed;

import com.brivovo.wanshida.activity.ProductDetailActivity;

class CollectRunnable implements Runnable {

    final CollectClickListener clickListener;

    CollectRunnable(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The needs-result flag is set before either write, so it stays set even if the write
        // throws.
        ProductDetailActivity.setNeedsResult(clickListener.activity, true);
        if (!ProductDetailActivity.isCollected(clickListener.activity)) {
            // save product in collection table
            ProductDetailActivity.getProductDb(clickListener.activity).saveCollectionProduct(ProductDetailActivity.getProduct(clickListener.activity));

            ProductDetailActivity.getCollectHandler(clickListener.activity).sendEmptyMessage(2);
        } else {
            // delete product from collection table
            ProductDetailActivity.getProductDb(clickListener.activity).deleteCollectionItem(ProductDetailActivity.getProduct(clickListener.activity).getProductId());
            ProductDetailActivity.getCollectHandler(clickListener.activity).sendEmptyMessage(1);
        }
    }
}
