/*
 * Scrolls the detail screen's scroll view down by one small step.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailAutoScroll implements Runnable {

  final GiftDetailActivity activity;

  public GiftDetailAutoScroll(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void run() {
    // The step is screen height / 4 / 20 in integer division; e.g. a 1600 px screen gives
    // 1600/4/20 = 20 px per call.
    GiftDetailActivity.getScrollView(activity).scrollBy(0,
        (AppUtils.getScreenHeight(GiftDetailActivity.getInstance()) / 4 / 20));
  }

}
