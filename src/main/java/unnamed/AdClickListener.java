package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.CommWebViewActivity;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ProductFragment;

/**
 * Opens the target of the current banner. Type 1 opens a web page, type 2 a product and type 3 a
 * privilege. Other types are ignored.
 */
class AdClickListener implements View.OnClickListener {

    final AdLoadHandler handler;

    AdClickListener(AdLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // check value
        if (((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getType() == 1) {
            // open comm web view
            String adUrl = ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTarget();
            // An empty or missing target makes the click do nothing.
            if (adUrl == null || "".equals(adUrl)) { // info invalid
                return;
            }
            Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                    CommWebViewActivity.class);
            intent.putExtra("adurl", ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTarget());
            handler.fragment.startActivity(intent);
        } else if (((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getType() == 2) {//product
            String productId = ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTarget();
            if (productId == null || "".equals(productId)) { // info invalid
                return;
            }

            try {
                // Product ids must parse as an int. Otherwise only a warning is logged and nothing
                // opens.
                Integer productIdInt = Integer.valueOf(productId);
                Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                        ProductDetailActivity.class);
                intent.putExtra("productId", productIdInt);
                handler.fragment.startActivity(intent);
            } catch (NumberFormatException ex) {
                Logger.logWarning(ProductFragment.getTagName(handler.fragment), "商品id格式错误，不能转化为Int类型");
            }
        } else if (((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getType() == 3) { // open a privilege
            String privilegeId = ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTarget();
            if (privilegeId == null || "".equals(privilegeId)) { // info invalid
                return;
            }

            try {
                Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                        PrivilegeDetailActivity.class);
                // The privilege id is passed on as a string, not parsed.
                intent.putExtra("privilegeId", privilegeId);
                intent.putExtra("privilegeTitle", ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTitle());
                intent.putExtra("privilegePicUrl", ((AdBanner) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getImagePath());
                handler.fragment.startActivity(intent);
            } catch (NumberFormatException ex) {
                Logger.logWarning(ProductFragment.getTagName(handler.fragment), "优惠活动id格式错误，不能转化为Int类型");
            }
        }
    }
}
