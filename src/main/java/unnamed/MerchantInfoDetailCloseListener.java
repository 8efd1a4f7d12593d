/*
 * Closes the merchant info detail screen by finishing its activity when the attached view is
 * clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MechantInfoDetailActivity;

public class MerchantInfoDetailCloseListener implements OnClickListener {
	
	final MechantInfoDetailActivity activity;
	
	public MerchantInfoDetailCloseListener(MechantInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
