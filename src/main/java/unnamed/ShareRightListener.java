/*
 * Click handler that creates a new WeiboShare on each tap and stores it in the shared
 * AppConfig.shareContext field. It sends the screen's content and image path to Sina when the
 * chosen channel is 0, and to Tencent for any other value.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.AppShareActivity;

/**
 * Sends the share text (and picture) to the chosen channel: 0 Sina weibo, 1 Tencent weibo.
 */
public class ShareRightListener implements View.OnClickListener {
	final AppShareActivity activity;

	public ShareRightListener(AppShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppConfig.shareContext = new WeiboShare(AppShareActivity.getActivity(activity));
		if (AppShareActivity.getShareChannel(activity) == 0) {
			AppConfig.shareContext.shareToSina(AppShareActivity.getShareContent(activity),
					AppShareActivity.getImagePath(activity));
		} else {
			AppConfig.shareContext.shareToTencent(AppShareActivity.getShareContent(activity),
					AppShareActivity.getImagePath(activity));
		}
	}
}
