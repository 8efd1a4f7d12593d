/*
 * A tap marks the fragment as checking first, so a second tap returns at the guard while the check
 * is under way.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * "检查更新": opens the dialog and starts the check, unless one is running.
 */
public class UpdateClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public UpdateClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (MoreFragment.isChecking(fragment)) {
			return;
		}
		MoreFragment.setChecking(fragment, true);
		MoreFragment.triggerUpdateDialog(fragment);
		// The value that setCheckTask returns is executed with the installed version name.
		MoreFragment.setCheckTask(fragment, new CheckTask(fragment, null)).execute(
				MoreFragment.getVersionName(fragment));
	}
}
