/*
 * On tap, opens the user agreement page in WebViewManager's web view screen, with the registration
 * activity as the launching context.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.RegistActivity;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * Opens the user agreement page.
 */
public class ProtocolClickListener implements OnClickListener {

	final RegistActivity activity;

	public ProtocolClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewManager.webviewStartActivity(activity, WebViewManager.PROTOCOL);
	}

}
