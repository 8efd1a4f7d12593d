package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.tools.WebViewManager;

import unnamed.ApkAwareWebViewClient;
import unnamed.AppConfig;
import unnamed.WebViewCloseListener;
import unnamed.WebViewDestroyRunnable;

/**
 * 网页：the page of WebViewManager (extras webviewTitleName, webviewUrl, webviewCase) or of a
 * banner (extra adurl). A bare file name is a page of AppConfig.webUrl; the help and the points
 * exchange rules ship with the app. Without a title extra the top bar shows the page's title.
 */
public class WebViewContainerActivity extends BaseActivity {

	private WebViewContainerActivity activity;
	private TextView titleText;
	private WebView webView;
	private String webviewTitleName;
	private String webviewUrl;
	private int webviewCase;
	private Handler handler = new Handler();

	public static WebViewContainerActivity getActivity(WebViewContainerActivity activity) {
		return activity.activity;
	}

	public static WebView getWebView(WebViewContainerActivity activity) {
		return activity.webView;
	}

	public static WebView setWebView(WebViewContainerActivity activity, WebView webView) {
		activity.webView = webView;
		return webView;
	}

	/** Destroys the web view a little later, once the closing screen no longer draws it. */
	public static void releaseWebView(WebViewContainerActivity activity) {
		activity.handler.postDelayed(new WebViewDestroyRunnable(activity), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_webview);
		activity = this;
		webviewTitleName = getIntent().getStringExtra("webviewTitleName");
		webviewUrl = getIntent().hasExtra("adurl") ? getIntent().getStringExtra("adurl")
				: getIntent().getStringExtra("webviewUrl");
		webviewCase = getIntent().getIntExtra("webviewCase", 0);

		titleText = (TextView) findViewById(R.id.topbar_title_tv);
		titleText.setText(webviewTitleName);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new WebViewCloseListener(this));
		webView = (WebView) findViewById(R.id.comm_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ApkAwareWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (webviewTitleName == null) {
					titleText.setText(title);
				}
			}
		});
		if (webviewUrl != null) {
			webView.loadUrl(fullUrl(webviewUrl, webviewCase));
		}
	}

	private static String fullUrl(String url, int webviewCase) {
		if (url.contains("://")) {
			return url;
		}
		if (webviewCase == WebViewManager.HELP_BOOK_L || webviewCase == WebViewManager.EXCHANGE_RULE) {
			return "file:///android_asset/" + url;
		}
		return AppConfig.webUrl + url;
	}
}
