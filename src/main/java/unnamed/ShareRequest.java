/*
 * Posts one Tencent weibo message and reduces the SDK reply to its msg field, which goes to the
 * listener created in the constructor.
 */
package unnamed;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * A Tencent weibo post. The reply's msg goes to ShareResultListener.
 */
class ShareRequest implements HttpCallback {
	final WeiboShare share;
	final ShareResultCallback callback;

	ShareRequest(WeiboShare share) {
		this.share = share;
		this.callback = new ShareResultListener(this);
	}

	void send(String token, String content, String imagePath) {
		WeiboAPI api = new WeiboAPI(token);
		// Picture post only when a path is given and the file exists; otherwise the text alone is
		// posted.
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			api.addPic(content, imagePath, this);
		} else {
			api.addWeibo(content, this);
		}
	}

	@Override
	public void onResult(Object object) {
		String msg = null;
		try {
			// A reply that can't be parsed leaves msg null, and the callback still runs.
			msg = new JSONObject(String.valueOf(object)).optString("msg", null);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		callback.onResult(msg);
	}
}
