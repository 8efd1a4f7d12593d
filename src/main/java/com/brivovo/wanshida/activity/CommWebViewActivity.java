package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.LeftClickListener;

/**
 * Web page of a banner (extra adurl): the page under a top bar that shows its title, with a back
 * button.
 */
public class CommWebViewActivity extends BaseActivity {

	private TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_webview);
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new LeftClickListener(this));
		webView = (WebView) findViewById(R.id.comm_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this screen, and the top bar follows the page title.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleView.setText(title);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("adurl"));
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
