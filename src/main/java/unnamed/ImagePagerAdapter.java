/*
 * Supplies a fixed list of prebuilt views to a ViewPager on the product detail screen. Each
 * position adds the view at that index to the container and returns that same view as the page
 * key, so isViewFromObject is a plain identity check. destroyItem removes the same view, so each
 * page is reused rather than rebuilt. Every list element must be a View.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.wanshida.activity.ProductDetailActivity;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    final ProductDetailActivity activity;
    private List pages;

    public ImagePagerAdapter(ProductDetailActivity activity, List pages) {
        this.activity = activity;

        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {

        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
