/*
 * Builds each row of the product list from a ProductData item, reusing the recycled row view when
 * one is given. All text fields are rewritten, and the picture is reset to the default icon before
 * the first image, if any, is handed to the adapter's own ImageLoader.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductListViewActivity;

import java.util.List;

/**
 * Rows of the product list (ProductData): first picture, name, price when shown, description.
 */
public class ProductListAdapter extends ItemListAdapter {

    final ProductListViewActivity activity;
    /**
     * One loader per adapter, shared by all its rows.
     */
    private ImageLoader imageLoader = new ImageLoader();

    public ProductListAdapter(ProductListViewActivity activity, List productList) {
        super(productList);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_list_item, null);
        }
        // The price text is set to empty when the price is hidden, so a recycled row never keeps
        // the previous product's price.
        ProductData product = (ProductData) items.get(position);
        ((TextView) convertView.findViewById(R.id.product_list_item_name)).setText(product.getTitle());
        ((TextView) convertView.findViewById(R.id.product_list_item_price)).setText(product.isShowPrice() ? "￥" + product.getPrice() : "");
        ((TextView) convertView.findViewById(R.id.product_list_item_content)).setText(product.getContent());
        ImageView image = (ImageView) convertView.findViewById(R.id.product_list_item_image);
        // Resetting first means a recycled row, or a product with no images, shows the default
        // icon instead of the picture last shown in this view.
        image.setImageResource(R.drawable.default_icon);
        if (product.getImages() != null && product.getImages().size() > 0) {
            // Only the first image is used; its relative path is appended to AppConfig.imageUrl to
            // form the full address.
            String url = AppConfig.imageUrl + ((ProductImage) product.getImages().get(0)).getUrl();
            // The tag records the URL this image view was last asked to show.
            image.setTag(url);
            imageLoader.loadImage(url, image);
        }
        return convertView;
    }
}
