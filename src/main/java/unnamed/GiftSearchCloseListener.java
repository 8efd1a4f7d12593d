/*
 * Closes the gift search screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GiftSearchActivity;

public class GiftSearchCloseListener implements OnClickListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchCloseListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
