/*
 * Opens the tapped product image full screen, passing the image path stored in the view's tag. If
 * the view still shows the default image, it only logs a warning. The tag must be set before a
 * click, because toString is called on it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.custom.FullScreenImageActivity;

public class ProductImageClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final ImageView imageView;

    public ProductImageClickListener(ProductDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isDefaultImage(ProductDetailActivity.getSelf(activity), imageView)) {
            Logger.warn(ProductDetailActivity.getLogTag(activity), "图片不存在");

        } else {
            // show the clicked image full screen
            Intent imgIntent = new Intent(ProductDetailActivity.getSelf(activity), FullScreenImageActivity.class);
            imgIntent.putExtra("imagePath", imageView.getTag().toString());
            activity.startActivity(imgIntent);
        }
    }
}
