/*
 * Click handler on the profile fragment that starts the leave-message screen from the fragment's
 * host activity. It passes no extras, unlike SuggestionLeaveMessageClickListener, which passes
 * fromPage.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.LeaveMessageActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Opens the user's messages to the shop (from there a new suggestion).
 */
public class SuggestionClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public SuggestionClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), LeaveMessageActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
