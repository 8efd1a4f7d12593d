// Stand-in for the Sina Weibo Android SDK 2.x interface com.weibo.sdk.android.net.RequestListener (not rebuilt).
package com.weibo.sdk.android.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onComplete4binary(ByteArrayOutputStream responseOS);

	void onError(WeiboException e);

	void onIOException(IOException e);
}
