package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import android.app.Activity;

/**
 * Closes the screen it is given (registration, profile, reservation detail).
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
