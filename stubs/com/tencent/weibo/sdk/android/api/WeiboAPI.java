// Stand-in for the Tencent Weibo Android SDK class com.tencent.weibo.sdk.android.api.WeiboAPI (not rebuilt):
// no Tencent host is called; posts are kept in POSTS for tests to read and answered on a worker thread
// with Tencent's reply form ({"ret":0,"msg":"ok"}, "repeat content!", "expired_token").
package com.tencent.weibo.sdk.android.api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	/** Each accepted post: {access token, text, picture path or null}. */
	public static final List<String[]> POSTS = new ArrayList<String[]>();

	private final String accessToken;

	public WeiboAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	public void addWeibo(String content, HttpCallback callback) {
		post(content, null, callback);
	}

	public void addPic(String content, String picPath, HttpCallback callback) {
		post(content, picPath, callback);
	}

	private void post(final String content, final String picPath, final HttpCallback callback) {
		new Thread() {
			@Override
			public void run() {
				callback.onResult(reply(content, picPath));
			}
		}.start();
	}

	private String reply(String content, String picPath) {
		if (!AuthHelper.isTokenValid(accessToken)) {
			return "{\"ret\":3,\"errcode\":36,\"msg\":\"expired_token\"}";
		}
		if (picPath != null && !new File(picPath).exists()) {
			return "{\"ret\":1,\"errcode\":0,\"msg\":\"pic not found\"}";
		}
		synchronized (POSTS) {
			for (String[] p : POSTS) {
				if (p[0].equals(accessToken) && p[1].equals(content)) {
					return "{\"ret\":4,\"errcode\":67,\"msg\":\"repeat content!\"}";
				}
			}
			POSTS.add(new String[] { accessToken, content, picPath });
			return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + POSTS.size() + "\"}}";
		}
	}
}
