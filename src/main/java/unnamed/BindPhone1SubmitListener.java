/*
 * Validates the first phone-binding step on submit. The trimmed input is stored on the activity,
 * and BindPhoneTask starts only when the number is non-empty, has no spaces, is accepted by
 * AppUtils.isValidPhone and the network is up. Each failed check shows a toast with its reason.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone1;

public class BindPhone1SubmitListener implements View.OnClickListener {

    final BindPhone1 activity;

    public BindPhone1SubmitListener(BindPhone1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取输入的手机号
        BindPhone1.setPhone(activity, BindPhone1.getPhoneInput(activity).getText().toString().trim());

        // 检查手机号，只有通过检查才发送绑定请求
        if (BindPhone1.getPhone(activity).equals("")) {
            AppUtils.showToast(activity, "手机号不能为空");
        } else if (BindPhone1.getPhone(activity).contains(" ")) {
            // Only inner spaces reach this branch, because the input was trimmed first.
            AppUtils.showToast(activity, "手机号不能包含空格");
        } else if (AppUtils.isValidPhone(BindPhone1.getPhone(activity))) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                new BindPhoneTask(activity).execute(BindPhone1.getPhone(activity));
            } else {
                AppUtils.showToast(activity, "无网络，请检查设备网络状况");
            }
        } else {
            AppUtils.showToast(activity, "手机号格式不正确");
        }
    }

}
