// Stand-in for the Sina Weibo Android SDK 2.x class com.weibo.sdk.android.Oauth2AccessToken (not rebuilt).
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token;
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/** expiresIn: seconds from now, as the authorization reply gives it. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** The expiry moment in milliseconds. */
	public long getExpiresTime() {
		return expiresTime;
	}
}
