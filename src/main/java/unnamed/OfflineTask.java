package unnamed;

import com.brivovo.wanshida.activity.ProductFragment;

/**
 * Fills the home tab from the local store when the server gave no classes (or there is no
 * network): ListTask without saving. The banner request that follows falls back to the stored
 * banners when it fails.
 */
public class OfflineTask extends ListTask {

    public OfflineTask(ProductFragment fragment, ProductFragmentTouchListener touchListener) {
        super(fragment, touchListener);
    }

    @Override
    protected void saveClasses() {
    }
}
