/*
 * Handles Sina authorization success. An Oauth2AccessToken with a non-empty token string is saved
 * through saveSinaToken, and message 1 reports a bind to the result handler; a null or empty token
 * only logs a warning.
 */
package unnamed;

import android.text.TextUtils;

import com.brivovo.wanshida.activity.BindWeiboActivity;
import com.weibo.sdk.android.Oauth2AccessToken;

class SinaAuthCallback implements SinaAuthListener {

    final BindSinaWeiboClickListener owner;

    SinaAuthCallback(BindSinaWeiboClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthSuccess(Oauth2AccessToken token) {
        if (token != null && !TextUtils.isEmpty(token.getToken())) {
            owner.activity.saveSinaToken(token);
            BindWeiboActivity.getResultHandler(owner.activity).sendEmptyMessage(1);
        } else {
            Logger.warn(BindWeiboActivity.getLogTag(), "sina,token==null");
        }
    }

}
