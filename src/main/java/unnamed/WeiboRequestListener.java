/*
 * Receives Weibo SDK request outcomes and forwards them as messages to the owner's handlers. A
 * completed request sends message 1 to successHandler, which uses it as the share type for the
 * reward check; binary responses are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class WeiboRequestListener implements RequestListener {
	final WeiboShare owner;

	WeiboRequestListener(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(String result) {
		Logger.info(owner.logTag, result);
		owner.successHandler.sendEmptyMessage(1);
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream responseOS) {

	}

	@Override
	public void onError(WeiboException e) {
		e.printStackTrace();
		// The exception message goes to failureHandler under KEY_INFO; an expired_token message is
		// also sent to errorHandler with the same bundle, so the user sees both the failure toast
		// and the reauthorize toast.
		Message msg = owner.failureHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_INFO", e.getMessage());
		msg.setData(bundle);
		owner.failureHandler.sendMessage(msg);
		if ("expired_token".equals(e.getMessage())) {
			Message expired = owner.errorHandler.obtainMessage();
			expired.setData(bundle);
			owner.errorHandler.sendMessage(expired);
		}
	}

	@Override
	public void onIOException(IOException e) {
		// IO errors go to failureHandler too, which shows the failure toast.
		e.printStackTrace();
		owner.failureHandler.sendEmptyMessage(0);
	}
}
