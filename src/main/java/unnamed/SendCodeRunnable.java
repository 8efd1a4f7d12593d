/*
 * Requests a verification code, building the bindPhoneOne URL from the activity's phone and the
 * current uid. The reply goes to the activity's handler as message 1 carrying the JSON. A request
 * that throws sends empty message 2 instead, and the early return keeps a success from sending
 * both.
 */
package unnamed;

import com.brivovo.wanshida.activity.BindPhone2;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class SendCodeRunnable implements Runnable {

    final BindPhone2 activity;

    public SendCodeRunnable(BindPhone2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build("bindPhoneOne",
                "number", BindPhone2.getPhone(activity), "uid", AppUtils.currentUser.getUid());
        try {
            String response = AppUtils.requestJson(url);
            BindPhone2.getHandler(activity).obtainMessage(1, response).sendToTarget();
            return;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BindPhone2.getHandler(activity).sendEmptyMessage(2);
    }

}
