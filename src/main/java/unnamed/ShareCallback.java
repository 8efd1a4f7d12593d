/*
 * Builds the share text and image for the product detail screen and opens the share dialog. The
 * download link is a configured format filled with the shop id resource. The price phrase is added
 * only when prices are visible. The image is the cache path of the first product image, or "" when
 * the product has none. The product must be loaded, because its title is always read.
 */
package unnamed;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductDetailActivity;

// product share callback
class ShareCallback implements OnShareListener {

    final ShareClickListener clickListener;

    ShareCallback(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void share() {
        String appDownloadUrl = String.format(AppConfig.shareUrlFormat, clickListener.activity.getString(R.string.shopid));
        String priceInfo = ProductDetailActivity.isPriceVisible(clickListener.activity) ? "只需￥" + ProductDetailActivity.getProduct(clickListener.activity).getPrice() + "，" : "";
        String shareText = "我在" + clickListener.activity.getResources().getString(R.string.app_name)
                + "的手机客户端上看到了" + ProductDetailActivity.getProduct(clickListener.activity).getTitle()
                + "，" + priceInfo + "大家也来看看吧。下载链接是" + appDownloadUrl;
        String imgPath = (ProductDetailActivity.getProduct(clickListener.activity).getImageUrls() != null &&
                ProductDetailActivity.getProduct(clickListener.activity).getImageUrls().size() > 0)
                ? ImageLoader.getCachePath(ProductDetailActivity.getProduct(clickListener.activity).getImageUrls().get(0)) : "";

        AppUtils.showShareDialog(ProductDetailActivity.getSelf(clickListener.activity), 1, shareText, imgPath);
    }
}
