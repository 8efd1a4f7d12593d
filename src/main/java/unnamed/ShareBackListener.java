/*
 * Click handler that finishes the share activity, returning to the screen below it.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.AppShareActivity;

/**
 * Closes the share screen.
 */
public class ShareBackListener implements View.OnClickListener {
	final AppShareActivity activity;

	public ShareBackListener(AppShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
