package unnamed;

import com.brivovo.wanshida.activity.BindPhone2;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Requests a code for the stored phone number. Message 1 carries the reply, which may be null.
 * Message 2 means the request threw.
 */
public class SendCodeRunnable implements Runnable {

    final BindPhone2 phone;

    public SendCodeRunnable(BindPhone2 phone) {
        this.phone = phone;
    }

    @Override
    public void run() {
        String url = UrlBuilder.build("bindPhoneOne",
                "number", BindPhone2.getPhone(phone), "uid", AppUtils.currentUser.getUid());
        try {
            String response = AppUtils.requestJson(url);
            BindPhone2.getHandler(phone).obtainMessage(1, response).sendToTarget();
            // Returning here keeps a success from also sending message 2.
            return;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BindPhone2.getHandler(phone).sendEmptyMessage(2);
    }

}
