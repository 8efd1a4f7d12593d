/*
 * Handles a tap on a banner ad in the product fragment's view pager. It reads the ad at the
 * pager's current page from the fragment's banner list and, depending on the ad type, opens a web
 * page, a product detail screen or a privilege detail screen. AdLoadHandler attaches one instance
 * to each banner page and passes itself in, and the listener reaches the fragment through it. A
 * null or empty target value ends the tap without opening anything.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.CommWebViewActivity;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ProductFragment;

/**
 * One instance is made per banner page, but every instance reads the same current pager item, so
 * which page view was tapped does not matter.
 */
class AdClickListener implements View.OnClickListener {

    final AdLoadHandler handler;

    AdClickListener(AdLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // check value
        if (((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdType() == 1) {
            // open comm web view
            String adUrl = ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdUrl();
            // A null or empty URL returns before any Intent is built.
            if (adUrl == null || "".equals(adUrl)) { // info invalid
                return;
            }
            // The host activity serves as the Intent context, while the fragment itself starts the
            // new activity.
            Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                    CommWebViewActivity.class);
            intent.putExtra("adurl", ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdUrl());
            handler.fragment.startActivity(intent);
        } else if (((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdType() == 2) {//product
            String productId = ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdUrl();
            if (productId == null || "".equals(productId)) { // info invalid
                return;
            }

            try {
                // The URL field holds the product id as text, so "1024" becomes the Integer 1024.
                // Text such as "12a" throws NumberFormatException, which is logged, and no screen
                // opens.
                Integer productIdInt = Integer.valueOf(productId);
                Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                        ProductDetailActivity.class);
                intent.putExtra("productId", productIdInt);
                handler.fragment.startActivity(intent);
            } catch (NumberFormatException ex) {
                Logger.warn(ProductFragment.getLogTag(handler.fragment), "商品id格式错误，不能转化为Int类型");
            }
        } else if (((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdType() == 3) { // open a privilege
            String privilegeId = ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getAdUrl();
            if (privilegeId == null || "".equals(privilegeId)) { // info invalid
                return;
            }

            try {
                Intent intent = new Intent(ProductFragment.getHostActivity(handler.fragment),
                        PrivilegeDetailActivity.class);
                // The privilege id is passed on unchanged as a string, together with the ad's
                // title and picture URL so the detail screen can show them.
                intent.putExtra("privilegeId", privilegeId);
                intent.putExtra("privilegeTitle", ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getTitle());
                intent.putExtra("privilegePicUrl", ((AdItem) ProductFragment.getBannerList(handler.fragment).get(ProductFragment.getViewPager(handler.fragment).getCurrentItem())).getPicUrl());
                handler.fragment.startActivity(intent);
            } catch (NumberFormatException ex) {
                Logger.warn(ProductFragment.getLogTag(handler.fragment), "优惠活动id格式错误，不能转化为Int类型");
            }
        }
    }
}
