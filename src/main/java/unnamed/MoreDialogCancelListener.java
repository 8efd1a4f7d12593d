package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * "取消" in the more tab's update dialog: closes it. MoreFragment's form of DialogCancelListener,
 * whose class takes the gift order screen.
 */
public class MoreDialogCancelListener implements View.OnClickListener {

	final MoreFragment fragment;

	public MoreDialogCancelListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.getUpdateDialog(fragment).dismiss();
	}
}
