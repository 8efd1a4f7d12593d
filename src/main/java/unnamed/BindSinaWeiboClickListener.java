/*
 * Toggles the Sina Weibo binding on click. With a network and a current user, an unbound account
 * starts Sina authorization with the configured app key, redirect URL and permission scopes and
 * reports to SinaAuthCallback. A bound account asks for confirmation before
 * SinaUnbindConfirmCallback unbinds it. Without a user it only logs, and without a network it
 * shows a toast.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWeiboActivity;
import com.weibo.sdk.android.Weibo;

public class BindSinaWeiboClickListener implements View.OnClickListener {

    final BindWeiboActivity activity;

    public BindSinaWeiboClickListener(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (AppUtils.currentUser != null) {
                // 未绑定，开始绑定流程
                if (!BindWeiboActivity.isSinaBound(activity)) {
                    // 发起授权
                    Weibo weibo = Weibo.getInstance(AppConfig.sinaAppKey,
                            AppConfig.sinaRedirectUrl, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
                    // The authorizer receives the Weibo instance built just above and the shared
                    // BindWeiboActivity.authContext.
                    BindWeiboActivity.getSinaAuthorizer(activity).authorize(weibo, BindWeiboActivity.authContext, new SinaAuthCallback(this));
                }
                // 已绑定，开始取消绑定流程
                else {
                    new ConfirmDialog().create(activity, "确定要取消新浪微博绑定吗？", new SinaUnbindConfirmCallback(this)).show();
                }
            } else {
                Logger.warn(BindWeiboActivity.getLogTag(), "currentUser==null");
            }
        } else {
            AppUtils.showToast(activity,"无网络，请检查设备网络状况");
        }
    }

}
