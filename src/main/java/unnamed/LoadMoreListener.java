package unnamed;

import com.brivovo.wanshida.activity.ProductListViewActivity;
import com.brivovo.wanshida.tools.XListView;

/**
 * Load-more handler of the product list: asks for the next page while there is more.
 */
public class LoadMoreListener implements XListView.IOnLoadMoreListener {

    final ProductListViewActivity activity;

    public LoadMoreListener(ProductListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (ProductListViewActivity.hasMore(activity)) {
            ProductListViewActivity.nextPageIndex(activity);
            ProductListViewActivity.runRequestProducts(activity);
        }
    }
}
