/*
 * Turns the KEY_INFO text of a failed share into a toast: null gives a generic failure, repeat
 * content! a duplicate notice, expired_token a request to authorize again, and any other text a
 * failure toast that includes it and is also logged. Any exception ends in the generic failure
 * toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareErrorHandler extends Handler {
	final WeiboShare owner;

	ShareErrorHandler(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			String result = msg.getData().getString("KEY_INFO");
			if (result == null)
				Toast.makeText(owner.context, "分享失败", Toast.LENGTH_SHORT).show();
			else if (result.equals("repeat content!") /* 请求的数据与原有数据重复 */)
				Toast.makeText(owner.context, "分享内容重复", Toast.LENGTH_SHORT).show();
			else if (result.equals("expired_token")) {
				Toast.makeText(owner.context, "授权过期，请重新授权", Toast.LENGTH_LONG).show();
			} else {
				Logger.error(owner.logTag, "发布微博失败,result:" + result);
				Toast.makeText(owner.context, "分享失败" + result, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
