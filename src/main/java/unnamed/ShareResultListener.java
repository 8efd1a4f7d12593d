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
		Logger.info(owner.config.logTag, "resultInfo:" + result);
		// Only the exact string "ok" counts as success. Null, empty or any other text goes to the
		// error handler under KEY_INFO.
		if (TextUtils.isEmpty(result) || !result.equals("ok")) {
			Message msg = owner.config.errorHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putCharSequence("KEY_INFO", result);
			msg.setData(bundle);
			owner.config.errorHandler.sendMessage(msg);
		} else {
			owner.config.successHandler.obtainMessage(2).sendToTarget();
		}
	}
}
