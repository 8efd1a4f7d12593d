/*
 * Shows a generic share-failure toast for every message it receives and logs the message's
 * KEY_INFO.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareFailureHandler extends Handler {
	final WeiboShare owner;

	ShareFailureHandler(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast.makeText(owner.context, "分享失败", Toast.LENGTH_SHORT).show();
		// String.valueOf turns a missing value, as in the empty message from onIOException, into
		// the text null.
		Logger.info(owner.logTag, String.valueOf(msg.getData().getCharSequence("KEY_INFO")));
	}
}
