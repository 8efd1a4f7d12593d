package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

/**
 * Checks the entered code for empty input and inner spaces, with no format check. Then it sends
 * the code if the network is available.
 */
public class VerifyCodeListener implements View.OnClickListener {

    final BindPhone2 phone;

    public VerifyCodeListener(BindPhone2 phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // 获取输入的验证码
        String verifyCode = BindPhone2.getCodeInput(phone).getText().toString().trim();

        // 检查验证码，只有通过检查才发送验证请求
        if (verifyCode.equals("")) {
            AppUtils.showToast(phone, "验证码不能为空");
        } else if (verifyCode.contains(" ")) {
            AppUtils.showToast(phone, "验证码不能包含空格");
        } else {
            // A new VerifyCodeTask is created for each accepted click.
            if (NetworkUtil.isNetworkAvailable(phone)) {
                VerifyCodeTask task = new VerifyCodeTask(phone);
                task.execute(verifyCode);
            } else {
                AppUtils.showToast(phone, "无网络，请检查设备网络状况");
            }
        }
    }

}
