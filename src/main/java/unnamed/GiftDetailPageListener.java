/*
 * Page-change listener for the detail image pager that reacts only to scrolling. On every scroll
 * callback it redraws the pager's container; selection and state changes do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailPageListener implements ViewPager.OnPageChangeListener {

  final GiftDetailActivity activity;

  public GiftDetailPageListener(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // The container may be null, so it is checked before each redraw.
    if (GiftDetailActivity.getPagerContainer(activity) != null) {
      GiftDetailActivity.getPagerContainer(activity).invalidate();
    }
  }

  @Override
  public void onPageSelected(int position) {

  }

}
