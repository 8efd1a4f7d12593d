package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MyselfFragment;
import com.brivovo.wanshida.activity.MyselfInfoActivity;

/**
 * Opens the profile page.
 */
public class InfoClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public InfoClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), MyselfInfoActivity.class);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
