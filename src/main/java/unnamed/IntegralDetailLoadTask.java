package unnamed;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import com.brivovo.wanshida.activity.IntegralDetailActivity;

/**
 * Requests and parses the points detail in the background and caches the total, then shows the list, an empty page
 * or an error page.
 */
public class IntegralDetailLoadTask extends AsyncTask<String, Integer, Boolean> {
	
	final IntegralDetailActivity activity;
	
	public IntegralDetailLoadTask(IntegralDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 执行后台任务，查询积分数据
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the user id; the points detail is requested with it. A failed request
		// leaves null, which ends on the error page.
		String json = null;
		try {
			json = AppUtils.requestJson(UrlBuilder.build("getIntegralDetail", "uid", params[0]));
		} catch (IOException e) {
			e.printStackTrace();
		}
		IntegralDetailActivity.setIntegralData(activity, new IntegralDetailData());
		// This replaces the placeholder set above at once. A null parse result ends on the error
		// page.
		IntegralDetailActivity.setIntegralData(activity, JsonParser.parseIntegralData(json));
		Boolean result = false;
		if (IntegralDetailActivity.getIntegralData(activity) != null) {
			if (IntegralDetailActivity.getIntegralData(activity).getRecordList() != null) {
				if (IntegralDetailActivity.getIntegralData(activity).getRecordList().size() > 0) {
					// The total is saved only when at least one record exists.
					// AppUtils.currentUser must be non-null here.
					String extraInfo = "intergral=" + IntegralDetailActivity.getIntegralData(activity).getIntegral();
					IntegralDetailActivity.getDbHelper(activity).saveUserExtraInfo(AppUtils.currentUser.getUid(), 0, extraInfo);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 刷新UI
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		AppUtils.dismissLoading();// 停止加载
		// Records present refreshes the list. A parsed but empty record list shows empty view type
		// 0. Anything else shows type 1.
		if (result) {
			IntegralDetailActivity.refreshList(activity);
		} else {
			if ((IntegralDetailActivity.getIntegralData(activity) != null) && (IntegralDetailActivity.getIntegralData(activity).getRecordList() != null)
					&& (IntegralDetailActivity.getIntegralData(activity).getRecordList().size() == 0)) {
				IntegralDetailActivity.getExceptionLayout(activity).setVisibility(View.VISIBLE);// 显示空页面
				IntegralDetailActivity.getExceptionLayout(activity).addView(EmptyViewFactory.create(IntegralDetailActivity.getThisActivity(activity),
						0));
				IntegralDetailActivity.getListView(activity).setVisibility(View.GONE);// 隐藏列表
			} else {
				IntegralDetailActivity.getExceptionLayout(activity).setVisibility(View.VISIBLE);// 显示查询异常页面
				IntegralDetailActivity.getExceptionLayout(activity).addView(
						EmptyViewFactory.create(IntegralDetailActivity.getThisActivity(activity), 1));
				IntegralDetailActivity.getListView(activity).setVisibility(View.GONE);// 隐藏列表
			}
		}
	}

	/**
	 * 显示进度的对话框
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background work. onPostExecute dismisses the loading
		// view.
		AppUtils.showLoading(IntegralDetailActivity.getThisActivity(activity));
		super.onPreExecute();
	}
	
}
