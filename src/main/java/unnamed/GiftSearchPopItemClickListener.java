/*
 * Writes the chosen pop menu entry into the pop view. GiftSearchButtonClickListener later compares
 * that text with the scope strings to decide how to search.
 */
package unnamed;

import com.brivovo.wanshida.activity.GiftSearchActivity;
import com.brivovo.wanshida.tools.PopMenu.OnPopItemClickListener;

public class GiftSearchPopItemClickListener implements OnPopItemClickListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchPopItemClickListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopItemClick(int i) {
		GiftSearchActivity.getPopView(activity).setText(GiftSearchActivity.getPopItems(activity)[i]);
	}
	
}
