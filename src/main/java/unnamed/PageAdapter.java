/*
 * ViewPager adapter over MoreFragment's list of page views, which it reads fresh on each call.
 * Pages are added to and removed from the container as the pager asks for them.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * The more tab's banner pages; the page objects are the views themselves.
 */
public class PageAdapter extends PagerAdapter {

	final MoreFragment fragment;

	public PageAdapter(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return MoreFragment.getPageViews(fragment).size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		// The view itself is returned as the page key, and isViewFromObject matches it by
		// identity.
		container.addView((View) MoreFragment.getPageViews(fragment).get(pos));
		return MoreFragment.getPageViews(fragment).get(pos);
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object page) {
		container.removeView((View) page);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
