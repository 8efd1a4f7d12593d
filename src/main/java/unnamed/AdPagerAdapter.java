package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.wanshida.activity.ProductFragment;

import java.util.List;

/**
 * Banner pager adapter of the home tab; like ImagePagerAdapter, the page objects are the views
 * themselves.
 */
public class AdPagerAdapter extends PagerAdapter {

    final ProductFragment fragment;
    private List pages;

    public AdPagerAdapter(ProductFragment fragment, List pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup view, int pos, Object picView) {
        view.removeView((View) pages.get(pos));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int pos) {
        view.addView((View) pages.get(pos));
        return pages.get(pos);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
