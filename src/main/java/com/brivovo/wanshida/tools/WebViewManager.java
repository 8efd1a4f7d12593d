/*
 * Maps a page code to a title and URL string resource, then opens WebViewContainerActivity with
 * them. The public method builds the Intent and passes it to the private overload. There, the
 * switch fills in the title, URL and case code, puts them into the Intent as extras and starts the
 * activity from the given BaseActivity.
 */
package com.brivovo.wanshida.tools;

import android.content.Intent;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.WebViewContainerActivity;
import com.brivovo.wanshida.custom.BaseActivity;

public class WebViewManager {
	/**
	 * 关于
	 */
	public static final int ABOUT_US = 1;
	/**
	 * 用户协议
	 */
	public static final int PROTOCOL = 2;
	/**
	 * 3－5: 隐私保护、 版权声明、帮助
	 */
	public static final int PROTECT = 3, COPY_RIGHT = 4, HELP_BOOK_L = 5;

	/**
	 * 7－8: 积分商城、版本更新
	 */
	public static final int POINT_EXCHANGE = 7, UPDATE_VERSION = 8;
	/**
	 * 9-12更多的四个拓展链接 13 积分兑换说明
	 */
	public static final int MORE_1 = 9, MORE_2 = 10, MORE_3 = 11, MORE_4 = 12;
	public static final int EXCHANGE_RULE = 13;
	/**
	 * Code 6 fills the gap between the help and point-exchange codes; no constant uses 0, the case
	 * value that an unmatched code leaves.
	 */
	public static final int WOO_TECH = 6;
	public static void webviewStartActivity(BaseActivity context, int item) {
		Intent intent = new Intent(context, WebViewContainerActivity.class);
		webviewStartActivity(context, item, intent);
	}
	private static void webviewStartActivity(BaseActivity context, int item,
			Intent intent) {
		// An unknown code goes to the default branch, so the activity still starts, with a null
		// title, a null URL and case 0.
		String url = null;
		String webviewTitleName = null;
		int webviewCase = 0;
		switch (item) {
		// ABOUT_US and UPDATE_VERSION set no URL, so webviewUrl is null. ABOUT_US and PROTOCOL
		// leave webviewCase at 0.
		case ABOUT_US: // 关于
			webviewTitleName = context.getString(R.string.more_about_us);
			break;
		case WOO_TECH:
			// WOO_TECH and POINT_EXCHANGE load the same URL resource and differ only in title and
			// case code.
			url = context.getString(R.string.web_wadianguanjia);
			webviewTitleName = context.getString(R.string.webview_title_wadiankeji);
			webviewCase = WOO_TECH;
			break;
		case EXCHANGE_RULE: // 积分兑换说明
			url = context.getString(R.string.integral_exchange_filename);
			webviewTitleName = context.getString(R.string.integral_exchange);
			webviewCase = EXCHANGE_RULE;
			break; 
		case POINT_EXCHANGE: // 积分商城
			url = context.getString(R.string.web_wadianguanjia);
			webviewTitleName = context
					.getString(R.string.integral_jifenguanji_title);
			webviewCase = POINT_EXCHANGE;
			break;
		// The four MORE entries share the WOO_TECH title and differ only in URL resource and case
		// code.
		case MORE_1: // 拓展链接1
			url = context.getString(R.string.web_more1_html);
			webviewTitleName = context.getString(R.string.webview_title_wadiankeji);
			webviewCase = MORE_1;
			break;
		case MORE_2: // 拓展链接2
			url = context.getString(R.string.web_more2_html);
			webviewTitleName = context.getString(R.string.webview_title_wadiankeji);
			webviewCase = MORE_2;
			break;
		case MORE_3: // 拓展链接3
			url = context.getString(R.string.web_more3_html);
			webviewTitleName = context.getString(R.string.webview_title_wadiankeji);
			webviewCase = MORE_3;
			break;
		case MORE_4: // 拓展链接4
			url = context.getString(R.string.web_more4_html);
			webviewTitleName = context.getString(R.string.webview_title_wadiankeji);
			webviewCase = MORE_4;
			break;
		case HELP_BOOK_L: // 帮助
			url = context.getString(R.string.more_help_filename);
			webviewTitleName = context.getString(R.string.more_help);
			webviewCase = HELP_BOOK_L;
			break;
		case PROTECT: // 隐私保护
			url = context.getString(R.string.web_privacy);
			webviewTitleName = context.getString(R.string.more_protect);
			webviewCase = PROTECT;
			break;
		case PROTOCOL: // 用户协议
			url = context.getString(R.string.web_user_protocol);
			webviewTitleName = context.getString(R.string.webview_title_user_protocol);
			break;
		case COPY_RIGHT: // 版权
			url = context.getString(R.string.web_copyright);
			webviewTitleName = context.getString(R.string.more_copyright);
			webviewCase = COPY_RIGHT;
			break;
		case UPDATE_VERSION: // 版本更新
			webviewTitleName = context.getString(R.string.webview_title_update_version);
			webviewCase = UPDATE_VERSION;
			break;
		default:
			break;
		}
		// All three extras are put for every code, null values included, so the started activity
		// always gets the same three keys.
		intent.putExtra("webviewTitleName", webviewTitleName);
		intent.putExtra("webviewUrl", url);
		intent.putExtra("webviewCase", webviewCase);

		context.startActivity(intent);
	}

}
