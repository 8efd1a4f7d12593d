/*
 * Shows or hides the product description on each tap, depending on whether the content text is
 * visible now. Collapsing hides the text, shows a blank spacer and switches the title's right-hand
 * arrow icon. Expanding does the reverse and then starts a DescAnimRunnable on a new thread. The
 * left-hand icon is the same in both states.
 */
package unnamed;

import android.view.View;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductDetailActivity;

public class DescToggleClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public DescToggleClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProductDetailActivity.getContentTv(activity).getVisibility() == View.VISIBLE) {
            ProductDetailActivity.getBlankView(activity).setVisibility(View.VISIBLE);
            ProductDetailActivity.getContentTv(activity).setVisibility(View.GONE);
            // Icon seedetail2 marks the collapsed state and seedetail1 the expanded one.
            ProductDetailActivity.getDesTitleTv(activity).setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_detail_des, 0, R.drawable.product_detail_seedetail2, 0);
        } else {
            ProductDetailActivity.getBlankView(activity).setVisibility(View.GONE);
            ProductDetailActivity.getContentTv(activity).setVisibility(View.VISIBLE);
            ProductDetailActivity.getDesTitleTv(activity).setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_detail_des, 0, R.drawable.product_detail_seedetail1, 0);
            // Expanding starts a short scroll loop on a background thread.
            new Thread(new DescAnimRunnable(this)).start();
        }
    }
}
