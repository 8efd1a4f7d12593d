/*
 * Moves the fragment's banner view pager to the page whose indicator dot was tapped, passing the
 * index straight to setCurrentItem. SetupHandler registers this listener.
 */
package unnamed;

import com.brivovo.wanshida.activity.ProductFragment;
import com.brivovo.wanshida.tools.IRoundClickListener;

class FragmentRoundClickListener implements IRoundClickListener {

    final SetupHandler handler;

    FragmentRoundClickListener(SetupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRoundClick(int index) {
        ProductFragment.getViewPager(handler.fragment).setCurrentItem(index);
    }
}
