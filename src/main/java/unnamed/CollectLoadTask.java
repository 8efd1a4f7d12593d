/*
 * Syncs the local collection with the server. doInBackground builds a productid/update_time list
 * off the main thread. onPostExecute makes this object GetDataService's callback and queues task
 * 150. onResult applies the answer to the local store, then shows the local collects.
 */
package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.MenuCollectActivity;
import com.brivovo.wanshida.service.GetDataService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏商品同步：把收藏的 productid/update_time 交给服务端检查（任务 150，与购物车相同），
 * 下架的删除、更新的重新保存，然后显示本地收藏；请求失败时直接显示本地收藏。
 */
public class CollectLoadTask extends AsyncTask<Void, Void, String> implements ResultCallback {

	final MenuCollectActivity activity;
	final List ids;

	public CollectLoadTask(MenuCollectActivity activity, List ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	protected String doInBackground(Void... params) {
		// productid/update_time,... ; a time in seconds is sent as a date string, as the cart does
		StringBuffer buffer = new StringBuffer();
		try {
			for (int i = 0; i < ids.size(); i++) {
				Map row = (Map) ids.get(i);
				String updateTime = (String) row.get("update_time");
				// A time with no space is taken as Unix seconds and turned into a date string. A
				// non-numeric value throws and ends the loop.
				if (updateTime != null && !updateTime.contains(" ")) {
					updateTime = AppUtils.formatTime(Long.parseLong(updateTime) * 1000);
				}
				// A null update_time is sent as the text "null", because String.valueOf is used.
				buffer.append((String) row.get("productid") + "/" + URLEncoder.encode(String.valueOf(updateTime), "UTF-8"));
				if (i < ids.size() - 1) {
					buffer.append(",");
				}
			}
		} catch (Exception e) {
			// After an exception, the part built so far is still returned and sent.
			e.printStackTrace();
		}
		return buffer.toString();
	}

	@Override
	protected void onPostExecute(String dishUrl) {
		Logger.info(MenuCollectActivity.getTag(activity), "dishUrl:" + dishUrl);
		Map<String, String> param = new HashMap<String, String>();
		param.put("dishUrl", dishUrl);
		// The callback is set before the task is queued, so the result reaches this object.
		GetDataService.setCallback(this);
		GetDataService.addTask(new DataServiceTask(150, param));
	}

	@Override
	public void onResult(Object... result) {
		// Results for other task numbers are ignored.
		if ((Integer) result[0] != 150) {
			return;
		}
		// Only a status 0 result with a non-empty list changes the store. Otherwise the local
		// collection is shown as it is.
		if ((Integer) result[2] == 0 && result[1] instanceof List && ((List) result[1]).size() > 0) {
			MenuCollectActivity.getDataStore(activity).syncProducts((List) result[1], "collection", 2);
		}
		MenuCollectActivity.loadLocalCollects(activity);
	}
}
