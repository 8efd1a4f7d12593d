/*
 * Closes the web view screen. It finishes the activity first, then clears the WebView's child
 * views and calls `releaseWebView`.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.WebViewContainerActivity;

public class WebViewCloseListener implements View.OnClickListener {

	final WebViewContainerActivity activity;

	public WebViewCloseListener(WebViewContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewContainerActivity.getActivity(activity).finish();
		WebViewContainerActivity.getWebView(activity).removeAllViews();
		WebViewContainerActivity.releaseWebView(activity);
	}

}
