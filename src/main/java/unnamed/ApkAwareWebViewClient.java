/*
 * Intercepts each link the web view would follow. Any URL containing ".apk" is passed to the
 * system as an `ACTION_VIEW` intent; every other URL is loaded in the same `WebView`.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivovo.wanshida.activity.WebViewContainerActivity;

public class ApkAwareWebViewClient extends WebViewClient {

	final WebViewContainerActivity activity;

	public ApkAwareWebViewClient(WebViewContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A null URL is ignored, yet the method still returns true, so the WebView does not load
		// anything on its own.
		if (url != null) {
			if (url.contains(".apk")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);

			} else {
				view.loadUrl(url);
			}
		}
		return true;

	}
}
