/*
 * Finishing returns to whatever lies beneath this step. The two earlier steps finished themselves
 * on success, so they do not show again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.GetBackPassword3;

/**
 * Closes the new-password step.
 */
public class GetBackPasswordBackListener implements OnClickListener {

	final GetBackPassword3 activity;

	public GetBackPasswordBackListener(GetBackPassword3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
