/*
 * Runs after QQ unbinding is confirmed. The unbinder gets the current uid and null cast to
 * QqUnbindListener, which fixes the unbind overload, then message 2 triggers the unbind toast.
 */
package unnamed;

import com.brivovo.wanshida.activity.BindWeiboActivity;

class QqUnbindConfirmCallback implements ConfirmCallback {

    final BindQqWeiboClickListener owner;

    QqUnbindConfirmCallback(BindQqWeiboClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // 开始取消绑定流程
        BindWeiboActivity.getUnbinder(owner.activity).unbind(
                AppUtils.currentUser.getUid(), (QqUnbindListener) null);
        BindWeiboActivity.getResultHandler(owner.activity).sendEmptyMessage(2);
    }

}
