/*
 * Handles QQ authorization success. A token with a non-empty token string is saved on the
 * activity, then message 1 tells the result handler to report a bind; otherwise it only logs a
 * warning.
 */
package unnamed;

import android.text.TextUtils;

import com.brivovo.wanshida.activity.BindWeiboActivity;

class QqAuthCallback implements QqAuthListener {

    final BindQqWeiboClickListener owner;

    QqAuthCallback(BindQqWeiboClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthSuccess(QqToken token) {
        if (token != null && !TextUtils.isEmpty(token.getToken())) {
            owner.activity.saveQqToken(token);
            BindWeiboActivity.getResultHandler(owner.activity).sendEmptyMessage(1);
        } else {
            Logger.warn(BindWeiboActivity.getLogTag(), "qq,token==null");
        }
    }

}
