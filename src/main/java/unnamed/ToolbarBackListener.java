/*
 * Finishes the order detail activity when its toolbar back button is clicked, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.OrderDetailActivity;

public class ToolbarBackListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	public ToolbarBackListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
