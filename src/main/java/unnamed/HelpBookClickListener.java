package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * "使用帮助" opens the help page.
 */
public class HelpBookClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public HelpBookClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		WebViewManager.webviewStartActivity(MoreFragment.getHostActivity(fragment), WebViewManager.HELP_BOOK_L);
	}
}
