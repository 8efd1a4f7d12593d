package unnamed;

import java.util.TimerTask;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * One tick a second after "no update": shows 3, 2, 1 seconds left, then at 0 stops its timer
 * and closes the dialog.
 */
public class CountdownTask extends TimerTask {

	final MoreFragment fragment;

	// The second argument is not used.
	public CountdownTask(MoreFragment fragment, Object unused) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int left = MoreFragment.decrementCountdown(fragment);
		if (left > 0) {
			MoreFragment.getHandler(fragment).obtainMessage(1, left, 0).sendToTarget();
		} else {
			MoreFragment.getCountdownTimer(fragment).cancel();
			MoreFragment.getHandler(fragment).sendEmptyMessage(0);
		}
	}
}
