/*
 * Forwards every touch on the attached view to the image pager. The pager's return value decides
 * whether the touch counts as consumed, so swipes on this view page the images.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailTouchListener implements View.OnTouchListener {

  final GiftDetailActivity activity;

  public GiftDetailTouchListener(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 把触摸滑动事件转发给ViewPager
    return GiftDetailActivity.getImagePager(activity).dispatchTouchEvent(event);
  }

}
