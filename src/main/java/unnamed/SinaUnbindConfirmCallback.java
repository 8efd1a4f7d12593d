/*
 * Runs once Sina unbinding is confirmed. The unbinder gets the current uid and null cast to
 * SinaUnbindListener, which fixes the unbind overload, then message 2 triggers the unbind toast.
 */
package unnamed;

import com.brivovo.wanshida.activity.BindWeiboActivity;

class SinaUnbindConfirmCallback implements ConfirmCallback {

    final BindSinaWeiboClickListener owner;

    SinaUnbindConfirmCallback(BindSinaWeiboClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // 开始取消绑定流程
        BindWeiboActivity.getUnbinder(owner.activity).unbind(AppUtils.currentUser.getUid(), (SinaUnbindListener) null);
        BindWeiboActivity.getResultHandler(owner.activity).sendEmptyMessage(2);
    }

}
