// Stand-in for the Tencent Weibo Android SDK interface com.tencent.weibo.sdk.android.component.sso.OnAuthListener (not rebuilt).
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onAuthPassed(String name, WeiboToken token);

	void onAuthFail(int result, String err);
}
