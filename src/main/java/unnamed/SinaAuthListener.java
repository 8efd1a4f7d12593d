package unnamed;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Receives the Sina weibo token once the user has authorized.
 */
public interface SinaAuthListener {

	void onAuthSuccess(Oauth2AccessToken token);
}
