/*
 * Click handler on the suggestion screen that opens the leave-message screen, passing the
 * suggestion screen's tag as the fromPage extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LeaveMessageActivity;
import com.brivovo.wanshida.activity.MenuSuggestionActivity;

public class SuggestionLeaveMessageClickListener implements OnClickListener {

	final MenuSuggestionActivity activity;

	public SuggestionLeaveMessageClickListener(MenuSuggestionActivity activity) {
		this.activity = activity;
	}

	/**
	 * 我的留言；带上 fromPage，留言页就不再显示去意见反馈的按钮
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LeaveMessageActivity.class);
		// getTag is read at click time, so the extra carries whatever tag the activity holds then.
		intent.putExtra("fromPage", MenuSuggestionActivity.getTag(activity));
		activity.startActivity(intent);
	}
}
