/*
 * Feeds a fixed list of page views to a `ViewPager`. Each page view is its own key, so
 * `isViewFromObject` compares by identity.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivovo.wanshida.activity.WelcomeActivity;

import java.util.List;

/**
 * 引导页适配器
 * 
 */
public class WelcomePagerAdapter extends PagerAdapter {

	private List pages;
	final WelcomeActivity activity;

	public WelcomePagerAdapter(WelcomeActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No paging state is saved, so nothing is restored by `restoreState`.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
