package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import android.app.Activity;

/**
 * Top-bar back button: closes the screen it belongs to.
 */
public class BackClickListener implements OnClickListener {

	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
