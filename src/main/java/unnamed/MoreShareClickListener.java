package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * The more tab's "推荐给好友": the share dialog for the app itself (type 0). MoreFragment's form of
 * ShareClickListener, whose class takes the product screen.
 */
public class MoreShareClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public MoreShareClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showShareDialog(MoreFragment.getHostActivity(fragment), 0, null, null);
	}
}
