/*
 * Handles the welcome screen's enter button: it opens `MainTabFragment`, then finishes the welcome
 * activity so back navigation skips it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.MainTabFragment;
import com.brivovo.wanshida.activity.WelcomeActivity;

public class WelcomeEnterListener implements View.OnClickListener {

	final WelcomeActivity activity;

	public WelcomeEnterListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainTabFragment.class));
		activity.finish();
	}
}
