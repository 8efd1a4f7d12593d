/*
 * Runs on a background thread started by GiftDetailToggleListener. It posts the activity's
 * auto-scroll step to the activity's handler, so each scroll runs on the handler's thread and not
 * on this one.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftDetailActivity;

/**
 * Posts the auto-scroll runnable 20 times, 10 ms apart.
 */
class GiftDetailScrollRunnable implements Runnable {

  final GiftDetailToggleListener owner;

  GiftDetailScrollRunnable(GiftDetailToggleListener toggleListener) {
    this.owner = toggleListener;
  }

  @Override
  public void run() {
    // 做一个20次的匀速滚动，每次滚动屏幕高度的1/80,间隔为10毫秒
    for (int i = 0; i < 20; i++) {
      GiftDetailActivity.getHandler(owner.activity).post(GiftDetailActivity.getAutoScrollRunnable(owner.activity));
      try {
        // Twenty 10 ms sleeps make the whole scroll last about 200 ms; an interrupt only skips one
        // wait, and the loop goes on.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

}
