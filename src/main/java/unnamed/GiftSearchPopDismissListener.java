/*
 * Sets the down-arrow drawable on the pop view's right side when the search-scope pop menu closes,
 * undoing the up arrow set when the menu opens.
 */
package unnamed;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftSearchActivity;
import com.brivovo.wanshida.tools.PopMenu.PopDismissListener;

public class GiftSearchPopDismissListener implements PopDismissListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchPopDismissListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopDismiss() {
		GiftSearchActivity.getPopView(activity).setCompoundDrawablesWithIntrinsicBounds(0,
				0, R.drawable.gift_drop_down, 0);
	}
	
}
