// Stand-in for the Tencent Weibo Android SDK class com.tencent.weibo.sdk.android.component.sso.AuthHelper
// (not rebuilt): no Tencent page is shown; authorize grants at once and keeps the issued tokens
// (TOKENS) as Tencent's side would.
package com.tencent.weibo.sdk.android.component.sso;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class AuthHelper {

	/** Issued access tokens and their expiry moments (ms); WeiboAPI refuses others. */
	public static final Map<String, Long> TOKENS = new HashMap<String, Long>();
	public static final long EXPIRES_IN = 7 * 24 * 3600;

	public static void authorize(Context context, String appId, String appKey, String redirectUri,
			OnAuthListener listener) {
		if (appId == null || appKey == null) {
			listener.onAuthFail(-1, "no app key");
			return;
		}
		WeiboToken token = new WeiboToken();
		token.accessToken = Long.toHexString(System.nanoTime()) + appId;
		token.expiresIn = EXPIRES_IN;
		token.openID = Long.toHexString(token.accessToken.hashCode() & 0xffffffffL);
		token.omasKey = Long.toHexString(System.nanoTime() ^ 0x5a5a5a5aL);
		token.refreshToken = "r" + token.accessToken;
		synchronized (TOKENS) {
			TOKENS.put(token.accessToken, System.currentTimeMillis() + EXPIRES_IN * 1000);
		}
		listener.onAuthPassed("weibo_user", token);
	}

	/** Whether Tencent's side still accepts the token. */
	public static boolean isTokenValid(String token) {
		synchronized (TOKENS) {
			Long expires = TOKENS.get(token);
			return expires != null && expires > System.currentTimeMillis();
		}
	}
}
