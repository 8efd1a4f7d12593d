/*
 * Submits the verification code through AsyncTask. onPreExecute shows loading, and doInBackground
 * builds the bindPhoneTwo URL from the current user's uid with the code as keywords and fetches
 * it. onPostExecute hands the reply to the activity's onVerifyResult.
 */
package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.BindPhone2;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class VerifyCodeTask extends AsyncTask<String, Void, String> {

    final BindPhone2 activity;

    VerifyCodeTask(BindPhone2 activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String keywords = params[0];
        // AppUtils.currentUser must be set, because getUid is called on it here.
        String url = UrlBuilder.build("bindPhoneTwo",
                "uid", AppUtils.currentUser.getUid(), "keywords", keywords);

        // Stays null if the request throws, so onVerifyResult also receives null.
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
        // The loading indicator from onPreExecute is dismissed before onVerifyResult runs.
        AppUtils.dismissLoading();
        activity.onVerifyResult(json);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showLoading(activity);
        super.onPreExecute();
    }

}
