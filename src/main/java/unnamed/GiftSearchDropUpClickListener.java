/*
 * Opens the search-scope pop menu just below the clicked view and sets the up arrow on the pop
 * view's right side. GiftSearchPopDismissListener does the opposite by setting the down arrow.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftSearchActivity;

public class GiftSearchDropUpClickListener implements OnClickListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchDropUpClickListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		GiftSearchActivity.getPopView(activity).setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.gift_drop_up, 0);
		GiftSearchActivity.getPopMenu(activity).showAsDropDown(view);
	}
	
}
