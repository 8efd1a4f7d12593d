/*
 * One listener shared by the four banner pages. It works out which page was clicked by comparing
 * the clicked view with each page view from MoreFragment, then opens that page's web screen in the
 * host activity.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.MoreFragment;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * A banner page of the more tab opens its web page (MORE_1 to MORE_4).
 */
public class PageClickListener implements View.OnClickListener {

	final MoreFragment fragment;

	public PageClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int item;
		if (v == MoreFragment.getFirstPageView(fragment)) {
			item = WebViewManager.MORE_1;
		} else if (v == MoreFragment.getSecondPageView(fragment)) {
			item = WebViewManager.MORE_2;
		} else if (v == MoreFragment.getThirdPageView(fragment)) {
			item = WebViewManager.MORE_3;
		} else if (v == MoreFragment.getFourthPageView(fragment)) {
			item = WebViewManager.MORE_4;
		} else {
			// A click from any other view does nothing.
			return;
		}
		WebViewManager.webviewStartActivity(MoreFragment.getHostActivity(fragment), item);
	}
}
