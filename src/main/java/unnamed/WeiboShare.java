package unnamed;

import java.io.File;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;

/**
 * One share: the context for its toasts and the handlers that bring the weibo replies back to the
 * UI thread. Create it on the UI thread.
 */
public class WeiboShare {
	final Context context;
	final String logTag = "share";
	final Handler successHandler;
	final Handler failureHandler;
	final Handler errorHandler;

	public WeiboShare(Context context) {
		this.context = context;
		successHandler = new ShareSuccessHandler(this);
		failureHandler = new ShareFailureHandler(this);
		errorHandler = new ShareErrorHandler(this);
	}

	/** Posts to Sina weibo with the stored token; the picture goes along when the file is there. */
	public void shareToSina(String content, String imagePath) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(SharePreferenceUtils.getWeiboToken(context));
		StatusesAPI api = new StatusesAPI(token);
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			api.upload(content, imagePath, null, null, new WeiboRequestListener(this));
		} else {
			api.update(content, null, null, new WeiboRequestListener(this));
		}
	}

	/** Posts to Tencent weibo with the stored token. */
	public void shareToTencent(String content, String imagePath) {
		new ShareRequest(this).send(SharePreferenceUtils.getTencentToken(context), content,
				imagePath);
	}
}
