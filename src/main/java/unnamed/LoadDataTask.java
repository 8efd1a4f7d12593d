package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.AppStartActivity;

/**
 * 加载基本信息：启动配置中的启动图及引导页图片，保存到SD卡和数据库（已有的图片不再下载）。
 * AsyncTasks run one after another, so the welcome screen's update check (CheckUpdateTask) finds
 * the pages stored.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {

	final AppStartActivity activity;

	public LoadDataTask(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String json = AppUtils.requestJson(UrlBuilder.build("newCheckUpdate"));
			if (json != null) {
				new AppDatabaseHelper(activity).saveWelcomePages(new UpdateResponse(json).getUpdateInfo()
						.getPageList());
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}
}
