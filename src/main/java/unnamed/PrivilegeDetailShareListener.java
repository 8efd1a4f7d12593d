package unnamed;

import android.view.View;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;

/**
 * Shares the privilege shown: its title and the download link, with the cached top image.
 */
public class PrivilegeDetailShareListener implements View.OnClickListener {

	final PrivilegeDetailActivity activity;

	public PrivilegeDetailShareListener(PrivilegeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String appDownloadUrl = String.format(AppConfig.shareUrlFormat, activity.getString(R.string.shopid));
		String shareText = "我在" + activity.getString(R.string.app_name) + "的手机客户端上看到了优惠活动“"
				+ PrivilegeDetailActivity.getPrivilegeTitle(activity) + "”，大家也来看看吧。下载链接是" + appDownloadUrl;
		// The top image is in the cache once the detail has loaded; before that nothing is shared with it.
		String imgPath = "";
		if (PrivilegeDetailActivity.getImagePath(activity) != null) {
			PrivilegeDetailActivity.setImageUrl(activity, AppConfig.imageUrl + PrivilegeDetailActivity.getImagePath(activity));
			imgPath = ImageLoader.getCachePath(PrivilegeDetailActivity.getImageUrl(activity));
		}
		AppUtils.showShareDialog(PrivilegeDetailActivity.getSelf(activity), 1, shareText, imgPath);
	}
}
