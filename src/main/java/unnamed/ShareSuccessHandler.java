/*
 * Shows a share-success toast and, when a user is logged in, starts FirstShareRewardTask with
 * msg.what as the share type: 1 from WeiboRequestListener, 2 from ShareResultListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareSuccessHandler extends Handler {
	final WeiboShare owner;

	ShareSuccessHandler(WeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast.makeText(owner.context, "分享成功", Toast.LENGTH_SHORT).show();
		if (AppUtils.currentUser != null) {
			int shareType = msg.what;
			new FirstShareRewardTask(owner).execute(new String[] { shareType + "" });
		}
	}
}
