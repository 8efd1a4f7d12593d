/*
 * Moves the fragment's view pager to the page number in the message's what field, so message 3
 * selects page 3. It runs on the thread of the handler's looper, which must be the thread that
 * owns the view pager.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.ProductFragment;

public class PageSwitchHandler extends Handler {

    final ProductFragment fragment;

    public PageSwitchHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ProductFragment.getViewPager(fragment).setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
