/*
 * Routes a share result to the owner's share handlers: exactly "ok" sends message 2 to
 * successHandler, where it becomes the share type for the reward request, while empty, null or any
 * other text goes to errorHandler under KEY_INFO.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

class ShareResultListener implements ShareResultCallback {
	final ShareRequest owner;

	ShareResultListener(ShareRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		Logger.info(owner.share.logTag, "resultInfo:" + result);
		if (TextUtils.isEmpty(result) || !result.equals("ok")) {
			Message msg = owner.share.errorHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("KEY_INFO", result);
			msg.setData(bundle);
			owner.share.errorHandler.sendMessage(msg);
		} else {
			owner.share.successHandler.obtainMessage(2).sendToTarget();
		}
	}
}
