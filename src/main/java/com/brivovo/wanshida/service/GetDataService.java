package com.brivovo.wanshida.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import unnamed.CartRequestTask;
import unnamed.HttpRequest;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.UrlBuilder;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Runs the queued data tasks one after another on a background thread. Each task is a GET of
 * UrlBuilder.build(endpoint, params); the reply's "data" goes through parse(code, data). The
 * result reaches the registered callback on the UI thread as {code, payload, status}: status 0 =
 * success, 1 = empty data, 2 = network failure, 3 = server error (code != 100).
 */
public class GetDataService extends Service {

	private static final String TAG = "GetDataService";

	private static final LinkedBlockingQueue<CartRequestTask> tasks = new LinkedBlockingQueue<CartRequestTask>();
	private static volatile ResultCallback callback;
	private static Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The one receiver of results; a later registration replaces an earlier one. */
	public static void setCallback(ResultCallback resultCallback) {
		callback = resultCallback;
	}

	public static synchronized void addTask(CartRequestTask task) {
		tasks.add(task);
		if (worker == null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							runTask(tasks.take());
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, TAG);
			worker.setDaemon(true);
			worker.start();
		}
	}

	/** Drops the tasks not yet started. */
	public static void stopTasks() {
		tasks.clear();
	}

	/** The endpoint of each task code. */
	static String endpoint(int code) {
		switch (code) {
		case 0:
			return "getAdList";
		case 1:
			return "getProductClass";
		case 3:
			return "getProductList";
		case 4:
			return "getGiftClass";
		case 5:
			return "getPrivilegeList";
		case 6:
			return "getGiftList";
		case 7:
			return "getGiftDetail";
		case 9:
			return "getOrderDetail";
		case 11:
			return "getMessageList";
		case 12:
			return "getProductDetail";
		case 14:
			return "BranchInfo";
		case 33:
			return "getPrivilegeDetail";
		case 37:
			return "searchGift";
		case 38:
			return "getGiftOrderList";
		case 150:
			return "checkShopcart";
		default:
			return null;
		}
	}

	/**
	 * Turns the "data" JSON of a successful reply into the payload the task's screen reads. One
	 * case per task code; a code without its own case gets the raw data string.
	 */
	static Object parse(int code, String data) throws Exception {
		switch (code) {
		// case 0: ProductFragment, banners

		// case 1: ProductFragment, product classes

		// case 3: ProductListViewActivity

		// case 4: GiftFragment

		// case 5: PrivilegeActivity

		// case 6: GiftListActivity

		// case 7: GiftDetailActivity

		// case 9: OrderDetailActivity

		// case 11: LeaveMessageActivity

		// case 12: ProductDetailActivity

		// case 14: MenuFilialeInfoActivity

		// case 33: PrivilegeDetailActivity

		// case 37: GiftSearchActivity

		// case 38: GiftOrderListActivity

		// case 150: ShopcartScrollActivity

		default:
			return data;
		}
	}

	private static void runTask(CartRequestTask task) {
		int code = task.getCode();
		List<String> pairs = new ArrayList<String>();
		if (task.getParams() != null) {
			for (Map.Entry<String, String> e : task.getParams().entrySet()) {
				pairs.add(e.getKey());
				pairs.add(e.getValue());
			}
		}
		String url = UrlBuilder.build(endpoint(code), pairs.toArray(new String[pairs.size()]));
		Logger.debug(TAG, url);
		Object payload = null;
		int status;
		try {
			JSONObject reply = new JSONObject(HttpRequest.fetch(url, null));
			if (reply.optInt("code") != 100) {
				payload = reply.optString("message");
				status = 3;
			} else {
				String data = reply.isNull("data") ? null : reply.get("data").toString();
				if (isEmpty(data)) {
					status = 1;
				} else {
					payload = parse(code, data);
					status = isEmpty(payload) ? 1 : 0;
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, url + " " + e);
			status = 2;
		} catch (Exception e) {
			Logger.logException(e);
			status = 3;
		}
		deliver(code, payload, status);
	}

	private static boolean isEmpty(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof String) {
			String s = ((String) value).trim();
			return s.length() == 0 || s.equals("[]") || s.equals("{}");
		}
		return false;
	}

	private static void deliver(final int code, final Object payload, final int status) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ResultCallback target = callback;
				if (target != null) {
					target.onResult(code, payload, status);
				}
			}
		});
	}
}
