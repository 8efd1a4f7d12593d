/*
 * Opens the product detail screen for the product tapped in the privilege detail list. It builds a
 * new Intent, stores it on the activity, fills it from the item at the tapped position and starts
 * it. The id goes through Integer.valueOf, so the detail screen receives an Integer under
 * productId. Title, content and price are copied, and price display is switched on.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.PrivilegeDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;

public class PrivilegeProductClickListener implements AdapterView.OnItemClickListener {

    final PrivilegeDetailActivity activity;

    public PrivilegeProductClickListener(PrivilegeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PrivilegeDetailActivity.setDetailIntent(activity, new Intent(activity, ProductDetailActivity.class));
        // The tapped position indexes the activity's picture list directly, so the list must match
        // the adapter's order.
        PrivilegeDetailActivity.getDetailIntent(activity).putExtra("productId", Integer.valueOf(((PrivilegeProduct) PrivilegeDetailActivity.getPicList(activity).get(position)).getId()));
        PrivilegeDetailActivity.getDetailIntent(activity).putExtra("product_title", ((PrivilegeProduct) PrivilegeDetailActivity.getPicList(activity).get(position)).getTitle());
        PrivilegeDetailActivity.getDetailIntent(activity).putExtra("product_content", ((PrivilegeProduct) PrivilegeDetailActivity.getPicList(activity).get(position)).getContent());
        PrivilegeDetailActivity.getDetailIntent(activity).putExtra("product_price", ((PrivilegeProduct) PrivilegeDetailActivity.getPicList(activity).get(position)).getPrice());
        PrivilegeDetailActivity.getDetailIntent(activity).putExtra("flag_showPrice", true);
        activity.startActivity(PrivilegeDetailActivity.getDetailIntent(activity));
    }
}
