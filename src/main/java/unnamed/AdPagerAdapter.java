package unnamed;

import com.brivovo.wanshida.activity.ProductFragment;

import java.util.List;

/**
 * Banner pager adapter of the home tab: the ImagePagerAdapter of the product detail, whose page
 * objects are the views themselves.
 */
public class AdPagerAdapter extends ImagePagerAdapter {

    public AdPagerAdapter(ProductFragment fragment, List pages) {
        super(null, pages);
    }
}
