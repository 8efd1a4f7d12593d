/*
 * Reports bind and unbind outcomes. Every message first dismisses the activity's progress display,
 * then what 1 shows a bind-success toast and any other value shows an unbind-success toast.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.BindWeiboActivity;

@SuppressLint("HandlerLeak")
public class BindWeiboResultHandler extends Handler {

    final BindWeiboActivity activity;

    public BindWeiboResultHandler(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BindWeiboActivity.dismissProgress(activity);
        if (msg.what == 1) {
            AppUtils.showToast(activity, "绑定成功");
        } else {
            AppUtils.showToast(activity, "取消绑定成功");
        }
    }

}
