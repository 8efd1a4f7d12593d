// Stand-in for the Tencent Weibo Android SDK interface com.tencent.weibo.sdk.android.network.HttpCallback (not rebuilt).
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	/** object: the reply JSON text. */
	void onResult(Object object);
}
