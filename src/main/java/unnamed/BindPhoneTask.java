/*
 * Sends the first phone-binding request through AsyncTask. onPreExecute shows the loading
 * indicator, and doInBackground builds the bindPhoneOne URL from the number and the current user's
 * uid and fetches it. onPostExecute dismisses the indicator and passes the reply to the activity's
 * onBindResult. A request that throws is printed and delivered as null.
 */
package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.BindPhone1;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class BindPhoneTask extends AsyncTask<String, Void, String> {

    final BindPhone1 activity;

    BindPhoneTask(BindPhone1 activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = UrlBuilder.build("bindPhoneOne",
                "number", params[0], "uid", AppUtils.currentUser.getUid());
        String json = null;
        try {
            json = AppUtils.requestJson(url);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        AppUtils.dismissLoading();
        activity.onBindResult(json);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showLoading(activity);
        super.onPreExecute();
    }

}
