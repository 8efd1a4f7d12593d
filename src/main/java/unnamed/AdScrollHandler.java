package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.ProductFragment;

/**
 * Banner auto scroll: on message 0 it moves the pager one page on (only while the page is visible
 * and the fragment resumed), then posts the next message 0 after the scroll interval. It stops once
 * the fragment has dropped its delay handler (onDestroy).
 */
public class AdScrollHandler extends Handler {

    final ProductFragment fragment;

    public AdScrollHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (ProductFragment.isPageVisible(fragment) && ProductFragment.isFragmentResumed(fragment)) {
            ProductFragment.runAdvanceCounter(fragment);
            ProductFragment.getAutoScrollHandler(fragment).sendEmptyMessage(ProductFragment.getPageCounter(fragment).get());
        }
        if (ProductFragment.getDelayHandler(fragment) == this) {
            sendEmptyMessageDelayed(0, ProductFragment.getScrollIntervalMs(fragment));
        }
    }
}
