/*
 * Click handler that passes logging out to the MyselfFragment it was built with. All of the logout
 * work happens in that fragment's logout method.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Logs the user out.
 */
public class LogoutClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public LogoutClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logout();
	}

}
