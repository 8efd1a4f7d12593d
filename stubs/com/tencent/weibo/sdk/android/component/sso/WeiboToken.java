// Stand-in for the Tencent Weibo Android SDK class com.tencent.weibo.sdk.android.component.sso.WeiboToken (not rebuilt).
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	public long expiresIn;
	public String openID;
	public String omasKey;
	public String refreshToken;
}
