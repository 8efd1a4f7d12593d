// Stand-in for the Sina Weibo Android SDK 2.x class com.weibo.sdk.android.api.StatusesAPI (not rebuilt):
// no Sina host is called; posts are kept in POSTS for tests to read and answered on a worker thread.
package com.weibo.sdk.android.api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

	/** Each accepted post: {access token, text, picture path or null}. */
	public static final List<String[]> POSTS = new ArrayList<String[]>();

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, null, listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		post(content, file, listener);
	}

	private void post(final String content, final String file, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (!Weibo.isTokenValid(token.getToken())) {
					listener.onError(new WeiboException("expired_token"));
					return;
				}
				if (file != null && !new File(file).exists()) {
					listener.onError(new WeiboException("file not found"));
					return;
				}
				synchronized (POSTS) {
					POSTS.add(new String[] { token.getToken(), content, file });
				}
				listener.onComplete("{\"id\":" + POSTS.size() + "}");
			}
		}.start();
	}
}
