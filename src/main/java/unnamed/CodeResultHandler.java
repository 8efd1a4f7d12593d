/*
 * Turns the verification-code result into toasts. Message what 1 carries the reply JSON: a reply
 * containing "code":100 counts as sent, another reply shows its message field if present, and null
 * counts as a failure. What 2 also counts as a failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.BindPhone2;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CodeResultHandler extends Handler {

    final BindPhone2 activity;

    public CodeResultHandler(BindPhone2 activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            String json = (String) msg.obj;
            if (json != null) {
                // This is a plain substring test, so a reply spaced as "code": 100 does not match
                // and falls through to the message branch.
                if (json.contains("\"code\":100")) {
                    AppUtils.showToast(activity, "验证码已发送");
                } else {
                    try {
                        JSONObject result = new JSONObject(json);
                        if (!result.isNull("message")) {
                            AppUtils.showToast(activity, result.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A non-success reply that cannot be parsed shows no toast at all.
                        e.printStackTrace();
                    }
                }
            } else {
                AppUtils.showToast(activity, "验证码发送失败");
            }
        } else if (msg.what == 2) {
            AppUtils.showToast(activity, "验证码发送失败");
        }
    }

}
