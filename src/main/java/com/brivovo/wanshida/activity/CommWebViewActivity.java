package com.brivovo.wanshida.activity;

/**
 * Web page of a banner (extra adurl): the web screen, which reads adurl as well; without a title
 * extra its top bar follows the page title.
 */
public class CommWebViewActivity extends WebViewContainerActivity {
}
