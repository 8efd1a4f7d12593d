/*
 * Starts a web view on click through WebViewManager.webviewStartActivity, passing the activity's
 * context and the POINT_EXCHANGE constant.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWooAccountActivity;
import com.brivovo.wanshida.tools.WebViewManager;

public class OpenWebViewListener implements View.OnClickListener {

    final BindWooAccountActivity activity;

    public OpenWebViewListener(BindWooAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewManager.webviewStartActivity(BindWooAccountActivity.getContext(activity), WebViewManager.POINT_EXCHANGE);
    }

}
