// Stand-in for the Sina Weibo Android SDK 2.x interface com.weibo.sdk.android.WeiboAuthListener (not rebuilt).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** values: access_token, expires_in (seconds), uid. */
	void onComplete(Bundle values);

	void onCancel();
}
