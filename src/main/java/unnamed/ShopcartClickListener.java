/*
 * Opens the shopping cart screen from the product detail page on each tap, with no extras and no
 * result expected. getSelf supplies the Intent context, and the activity itself starts the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    public ShopcartClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ProductDetailActivity.getSelf(activity), ShopcartScrollActivity.class);
        activity.startActivity(intent);
    }
}
