/*
 * Closes the points detail screen by finishing the activity returned from getThisActivity when the
 * attached view is clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.IntegralDetailActivity;

public class IntegralDetailCloseListener implements OnClickListener {
	
	final IntegralDetailActivity activity;
	
	public IntegralDetailCloseListener(IntegralDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntegralDetailActivity.getThisActivity(activity).finish();
	}
	
}
