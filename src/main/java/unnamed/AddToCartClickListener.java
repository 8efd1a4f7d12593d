/*
 * Adds the shown product to the local shopping cart table, but only once the detail screen has
 * loaded its data and shows prices. If the product is already in the cart, only a toast appears.
 * Otherwise the product is saved, a success toast appears, and the cart badge count goes up by one
 * and is shown if hidden. When prices are hidden, the tap only shows a toast saying the product
 * can't be added.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ProductDetailActivity;

public class AddToCartClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public AddToCartClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps made before local data is loaded are ignored without any message.
        if (ProductDetailActivity.isLocalLoaded(activity)) {
            if (ProductDetailActivity.isPriceVisible(activity)) {

                // The product id is passed both as a string argument and inside the condition on
                // the shopcart table.
                if (ProductDetailActivity.getProductDb(activity).hasRecord(String.valueOf(ProductDetailActivity.getProductId(activity)), "shopcart", "productid='" + ProductDetailActivity.getProductId(activity) + "'")) {
                    AppUtils.showToast(activity, "购物车中已存在此商品");
                } else if (ProductDetailActivity.getProduct(activity) != null) {
                    //Save shopCart information in shopcart Table
                    ProductDetailActivity.getProductDb(activity).saveShopCartProduct(ProductDetailActivity.getProduct(activity));
                    AppUtils.showToast(activity, "添加至购物车成功");
                    // The badge text must be a number: "3" becomes "4". Text that is not a number
                    // would throw NumberFormatException.
                    ProductDetailActivity.getCartBadge(activity).setText(String.valueOf(Integer.parseInt(ProductDetailActivity.getCartBadge(activity).getText().toString()) + 1));
                    if (!ProductDetailActivity.getCartBadge(activity).isShown()) {
                        ProductDetailActivity.getCartBadge(activity).show();
                    }
                }
            } else {
                AppUtils.showToast(ProductDetailActivity.getSelf(activity), "不可添加至购物车");
            }
        }

    }
}
