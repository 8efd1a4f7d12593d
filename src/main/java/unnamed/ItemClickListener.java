package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ProductListViewActivity;

/**
 * Opens the detail of a tapped product row, with its text so the page shows it at once.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    final ProductListViewActivity activity;

    public ItemClickListener(ProductListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header view, so the row index is position - 1; the header and the
        // load-more footer open nothing.
        if (position < 1 || position > ProductListViewActivity.getProductList(activity).size()) {
            return;
        }
        ProductData product = (ProductData) ProductListViewActivity.getProductList(activity).get(position - 1);
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productId", product.getProductId());
        intent.putExtra("product_title", product.getTitle());
        intent.putExtra("product_content", product.getContent());
        intent.putExtra("product_price", product.getPrice());
        intent.putExtra("flag_showPrice", product.isShowPrice());
        intent.putExtra("origin_price", product.getOriginalPrice());
        intent.putExtra("flag_showOriginPrice", product.isShowOriginPrice());
        activity.startActivity(intent);
    }
}
