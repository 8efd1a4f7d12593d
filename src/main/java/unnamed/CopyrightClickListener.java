package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * "版权声明" opens the copyright page.
 */
public class CopyrightClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public CopyrightClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The host activity is looked up at click time, not stored when the listener is built.
		WebViewManager.webviewStartActivity(MoreFragment.getHostActivity(fragment), WebViewManager.COPY_RIGHT);
	}
}
