/*
 * Checks the trimmed verification code on click and starts VerifyCodeTask with it only when it is
 * non-empty, has no inner space and the network is available. Each failing check shows its own
 * toast. Unlike BindPhone1SubmitListener, it keeps the value local and does not store it on the
 * activity.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

public class VerifyCodeListener implements View.OnClickListener {

    final BindPhone2 activity;

    public VerifyCodeListener(BindPhone2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取输入的验证码
        String verifyCode = BindPhone2.getCodeInput(activity).getText().toString().trim();

        // 检查验证码，只有通过检查才发送验证请求
        if (verifyCode.equals("")) {
            AppUtils.showToast(activity, "验证码不能为空");
        } else if (verifyCode.contains(" ")) {
            AppUtils.showToast(activity, "验证码不能包含空格");
        } else {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                new VerifyCodeTask(activity).execute(verifyCode);
            } else {
                AppUtils.showToast(activity, "无网络，请检查设备网络状况");
            }
        }
    }

}
