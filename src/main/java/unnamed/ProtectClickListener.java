/*
 * Opens the privacy web page through WebViewManager when its view is tapped.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * "隐私保护" opens the privacy page.
 */
public class ProtectClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public ProtectClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment's host activity supplies the context for the launch, since the fragment
		// itself is not one.
		WebViewManager.webviewStartActivity(MoreFragment.getHostActivity(fragment), WebViewManager.PROTECT);
	}
}
