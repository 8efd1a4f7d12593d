/*
 * Destroys the activity's `WebView` and clears the stored reference, so later code sees null. The
 * `WebView` must still be set when this runs.
 */
package unnamed;

import com.brivovo.wanshida.activity.WebViewContainerActivity;

public class WebViewDestroyRunnable implements Runnable {

	final WebViewContainerActivity activity;

	public WebViewDestroyRunnable(WebViewContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WebViewContainerActivity.getWebView(activity).destroy();
		WebViewContainerActivity.setWebView(activity, null);
	}
}
