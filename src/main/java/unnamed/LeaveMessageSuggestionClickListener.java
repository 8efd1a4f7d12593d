/*
 * Opens the suggestion screen from the leave-message page. The fromPage extra carries
 * LeaveMessageActivity's tag, so the opened screen receives the page it was started from.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LeaveMessageActivity;
import com.brivovo.wanshida.activity.MenuSuggestionActivity;

public class LeaveMessageSuggestionClickListener implements OnClickListener {
	
	final LeaveMessageActivity activity;
	
	public LeaveMessageSuggestionClickListener(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MenuSuggestionActivity.class);
		intent.putExtra("fromPage", LeaveMessageActivity.getTag());
		activity.startActivity(intent);
	}
	
}
