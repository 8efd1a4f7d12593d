/*
 * Toggles the QQ Weibo binding on click. With a network and a current user, an unbound account
 * starts QQ authorization whose result goes to QqAuthCallback, while a bound one asks for
 * confirmation and leaves unbinding to QqUnbindConfirmCallback. Without a user it only logs a
 * warning, and without a network it shows a toast.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWeiboActivity;

public class BindQqWeiboClickListener implements View.OnClickListener {

    final BindWeiboActivity activity;

    public BindQqWeiboClickListener(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (AppUtils.currentUser != null) {
                // 未绑定，开始绑定流程
                if (!BindWeiboActivity.isQqBound(activity)) {
                    // 发起授权
                    QqToken token = new QqToken("http://127.0.0.1");
                    token.setAppId(AppConfig.qqAppId);
                    token.setToken(AppConfig.qqAppKey);
                    // Both callbacks keep this listener so they can reach its activity.
                    BindWeiboActivity.getQqAuthorizer(activity).authorize(BindWeiboActivity.authContext, token, new QqAuthCallback(this));
                }
                // 已绑定，开始取消绑定流程
                else {
                   new ConfirmDialog().create(activity, "确定要取消腾讯微博绑定吗？", new QqUnbindConfirmCallback(this)).show();
                }
            } else {
                Logger.warn(BindWeiboActivity.getLogTag() ,"currentUser==null");
            }

        } else {
            AppUtils.showToast(activity, "无网络，请检查设备网络状况");
        }
    }

}
