/*
 * Starts AboutUsActivity from the activity that hosts the given MoreFragment when its view is
 * clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.AboutUsActivity;
import com.brivovo.wanshida.activity.MoreFragment;

/**
 * "关于我们" opens the shop's about page.
 */
public class AboutUsClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public AboutUsClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The host activity serves both as the Intent's context and as the activity that starts
		// it.
		MoreFragment.getHostActivity(fragment).startActivity(
				new Intent(MoreFragment.getHostActivity(fragment), AboutUsActivity.class));
	}
}
