/*
 * Closes the leave-message screen by finishing the activity returned from getThisActivity when the
 * attached view is clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LeaveMessageActivity;

public class LeaveMessageCloseListener implements OnClickListener {

	final LeaveMessageActivity activity;

	public LeaveMessageCloseListener(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭
	 */
	@Override
	public void onClick(View v) {
		LeaveMessageActivity.getThisActivity(activity).finish();
	}

}
