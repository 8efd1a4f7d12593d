// Stand-in for the Sina Weibo Android SDK 2.x class com.weibo.sdk.android.Weibo (not rebuilt): no Sina
// page is shown; anthorize grants at once and keeps the issued tokens (TOKENS) as Sina's side would.
package com.weibo.sdk.android;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;

public class Weibo {

	/** Issued access tokens and their expiry moments (ms); StatusesAPI refuses others. */
	public static final Map<String, Long> TOKENS = new HashMap<String, Long>();
	public static final long EXPIRES_IN = 7 * 24 * 3600;

	private static Weibo instance;
	private String appKey;
	private String redirectUrl;
	private String scope;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.appKey = appKey;
		instance.redirectUrl = redirectUrl;
		instance.scope = scope;
		return instance;
	}

	public void anthorize(Context context, WeiboAuthListener listener) {
		if (appKey == null || redirectUrl == null) {
			listener.onCancel();
			return;
		}
		String token = "2.00" + Long.toHexString(System.nanoTime()) + appKey;
		synchronized (TOKENS) {
			TOKENS.put(token, System.currentTimeMillis() + EXPIRES_IN * 1000);
		}
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		values.putString("uid", String.valueOf(TOKENS.size()));
		listener.onComplete(values);
	}

	/** Whether Sina's side still accepts the token. */
	public static boolean isTokenValid(String token) {
		synchronized (TOKENS) {
			Long expires = TOKENS.get(token);
			return expires != null && expires > System.currentTimeMillis();
		}
	}
}
