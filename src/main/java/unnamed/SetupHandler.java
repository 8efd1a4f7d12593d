/*
 * Sets up the banner's listeners on the main thread once ads exist. Taps on indicator dots switch
 * pages through FragmentRoundClickListener, and page changes update the indicator and title
 * through AdPageChangeListener. AdLoadTask sends the message, and its contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.ProductFragment;

public class SetupHandler extends Handler {

    final ProductFragment fragment;

    public SetupHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ProductFragment.getPagerIndicator(fragment).setOnRoundClickListener(new FragmentRoundClickListener(this));
        ProductFragment.getViewPager(fragment).setOnPageChangeListener(new AdPageChangeListener(this));
    }
}
