/*
 * Serves screen data through a single shared queue rather than through binding: onBind returns
 * null, and all state is static. addTask queues a task and starts the worker thread on first use.
 * The worker takes tasks in arrival order and runs them one at a time. runTask turns a task into a
 * URL, fetches the reply, checks its code and hands the data to parse, which builds a payload for
 * that code. deliver then posts the code, payload and status to the main thread for whichever
 * callback is registered at that moment.
 */
package com.brivovo.wanshida.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdItem;
import unnamed.DataServiceTask;
import unnamed.GiftCategory;
import unnamed.GiftInfo;
import unnamed.GiftItem;
import unnamed.GiftListResponse;
import unnamed.GiftOrder;
import unnamed.HttpRequest;
import unnamed.BranchListResponse;
import unnamed.Logger;
import unnamed.OrderInfo;
import unnamed.PrivilegeDetailResult;
import unnamed.PrivilegeListResult;
import unnamed.ProductData;
import unnamed.ProductFirstClass;
import unnamed.ProductImage;
import unnamed.ProductListResult;
import unnamed.ProductSecondClass;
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

	/**
	 * A static, unbounded queue shared by every caller. It outlives any one screen, and tasks from
	 * different screens run in arrival order.
	 */
	private static final LinkedBlockingQueue<DataServiceTask> tasks = new LinkedBlockingQueue<DataServiceTask>();
	/**
	 * Volatile, because it is written by the registering screen and read in deliver's main-thread
	 * runnable; a write is seen by the next delivery.
	 */
	private static volatile ResultCallback callback;
	/**
	 * Null until the first addTask. Once started, the worker is never replaced or reset.
	 */
	private static Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The one receiver of results; a later registration replaces an earlier one. */
	public static void setCallback(ResultCallback resultCallback) {
		callback = resultCallback;
	}

	/**
	 * Synchronized, so two first calls at the same moment cannot both see a null worker and start
	 * two threads.
	 */
	public static synchronized void addTask(DataServiceTask task) {
		tasks.add(task);
		if (worker == null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					// take() blocks while the queue is empty, so the thread waits instead of
					// spinning. It only ends when interrupted.
					while (true) {
						try {
							runTask(tasks.take());
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, TAG);
			// A daemon thread, so the idle worker does not keep the process's VM running.
			worker.setDaemon(true);
			worker.start();
		}
	}

	/** Drops the tasks not yet started. */
	public static void stopTasks() {
		// Only queued tasks are dropped. A task the worker has already taken finishes, and its
		// result is still delivered.
		tasks.clear();
	}

	/** The endpoint of each task code. */
	static String endpoint(int code) {
		// Codes without a case, such as 2 or 8, yield null, and runTask passes that null to
		// UrlBuilder.build as the endpoint.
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
		// The payload's type depends on the code, so each receiver must cast by code. Any
		// exception thrown here becomes status 3 in runTask.
		switch (code) {
		// case 0: ProductFragment, banners
		case 0:
			return parseAds(new JSONArray(data));
		// case 1: ProductFragment, product classes
		case 1:
			return parseProductClasses(new JSONArray(data));
		// case 3: ProductListViewActivity
		case 3:
			return new ProductListResult(parseProducts(new JSONArray(data)));

		// case 4: GiftFragment
		case 4: {
			JSONArray array = new JSONArray(data);
			List<Object> classes = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				classes.add(new GiftCategory(array.getJSONObject(i)));
			}
			return classes;
		}

		// case 5: PrivilegeActivity
		case 5:
			return new PrivilegeListResult(new JSONArray(data));

		// case 6: GiftListActivity
		case 6: {
			// A page without gifts is empty data (status 1): the screen ends paging on it.
			GiftListResponse page = new GiftListResponse(new JSONObject(data));
			// Returning null makes isEmpty true in runTask, so a page with no gifts ends as status
			// 1 instead of 0.
			return page.getGifts() == null || page.getGifts().isEmpty() ? null : page;
		}

		// case 7: GiftDetailActivity
		case 7:
			return new GiftInfo(new JSONObject(data));

		// case 9: OrderDetailActivity
		case 9:
			return OrderInfo.parseDetail(data);

		// case 11: LeaveMessageActivity
		case 11: {
			// 我的留言：每条留言的内容、时间和商家回复
			JSONArray array = new JSONArray(data);
			ArrayList<Map<String, String>> messages = new ArrayList<Map<String, String>>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Map<String, String> message = new HashMap<String, String>();
				// optString gives "" for a missing key, so every message map always has all three
				// keys.
				message.put("content", o.optString("content"));
				message.put("time", o.optString("time"));
				message.put("reply", o.optString("reply"));
				messages.add(message);
			}
			return messages;
		}

		// case 12: ProductDetailActivity
		case 12:
			return parseProduct(new JSONObject(data));

		// case 14: MenuFilialeInfoActivity
		case 14:
			// 门店列表（BranchInfo 的 data 数组）
			return new BranchListResponse(data);

		// case 33: PrivilegeDetailActivity
		case 33:
			return new PrivilegeDetailResult(new JSONObject(data));

		// case 37: GiftSearchActivity
		case 37: {
			JSONArray array = new JSONArray(data);
			List<Object> gifts = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				gifts.add(new GiftItem(array.getJSONObject(i)));
			}
			return gifts;
		}

		// case 38: GiftOrderListActivity
		case 38: {
			JSONArray array = new JSONArray(data);
			List<Object> orders = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				orders.add(new GiftOrder(array.getJSONObject(i)));
			}
			return orders;
		}

		// case 150: ShopcartScrollActivity
		case 150:
			return parseProducts(new JSONArray(data));

		default:
			// Codes without their own case pass the data string through unchanged.
			return data;
		}
	}

	/** Banners (AdItem): adId, title, picUrl (relative), adUrl, adType (1 web, 2 product, 3 privilege). */
	static ArrayList<AdItem> parseAds(JSONArray array) throws JSONException {
		ArrayList<AdItem> list = new ArrayList<AdItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			AdItem item = new AdItem();
			// adId is required: getInt throws when it is missing, and the whole task then ends as
			// status 3. The other fields fall back to defaults.
			item.setAdId(o.getInt("adId"));
			item.setTitle(o.optString("title"));
			item.setPicUrl(o.optString("picUrl"));
			item.setAdUrl(o.optString("adUrl"));
			item.setAdType(o.optInt("adType"));
			item.setUpdateTime(o.optString("updateTime"));
			item.setImgDate(o.optLong("imgDate"));
			list.add(item);
		}
		return list;
	}

	/** First-level classes (ProductFirstClass) with their "children" (ProductSecondClass). */
	static ArrayList<ProductFirstClass> parseProductClasses(JSONArray array) throws JSONException {
		ArrayList<ProductFirstClass> list = new ArrayList<ProductFirstClass>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ProductFirstClass first = new ProductFirstClass();
			first.setId(o.getInt("id"));
			first.setTitle(o.optString("title"));
			first.setPicUrl(o.optString("picUrl"));
			first.setHasChild(o.optInt("hasChild"));
			first.setOrderBy(o.optInt("orderBy"));
			first.setUpdateTime(o.optString("updateTime"));
			first.setImgDate(o.optLong("imgDate"));
			ArrayList<ProductSecondClass> children = new ArrayList<ProductSecondClass>();
			JSONArray childArray = o.optJSONArray("children");
			// A missing "children" array gives an empty list, not null, so callers can iterate
			// without a null check.
			for (int j = 0; childArray != null && j < childArray.length(); j++) {
				JSONObject c = childArray.getJSONObject(j);
				ProductSecondClass second = new ProductSecondClass();
				// Each child records the id of the class it was listed under, not an id from its
				// own JSON.
				second.setParentId(first.getId());
				second.setId(c.getInt("id"));
				second.setTitle(c.optString("title"));
				second.setOrderBy(c.optInt("orderBy"));
				second.setUpdateTime(c.optString("updateTime"));
				children.add(second);
			}
			first.setChildren(children);
			list.add(first);
		}
		return list;
	}

	static ArrayList<ProductData> parseProducts(JSONArray array) throws JSONException {
		ArrayList<ProductData> list = new ArrayList<ProductData>();
		for (int i = 0; i < array.length(); i++) {
			list.add(parseProduct(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * One product: id, name, price, originPrice, showPrice, showOriginPrice, content, updateTime,
	 * status, and its pictures "pics" (relative paths, as ProductImage).
	 */
	static ProductData parseProduct(JSONObject o) throws JSONException {
		ProductData product = new ProductData();
		// id is the one required field; optBoolean gives false for a missing showPrice or
		// showOriginPrice.
		product.setProductId(o.getInt("id"));
		product.setTitle(o.optString("name"));
		product.setPrice(o.optString("price"));
		product.setOriginalPrice(o.optString("originPrice"));
		product.setShowPrice(o.optBoolean("showPrice"));
		product.setShowOriginPrice(o.optBoolean("showOriginPrice"));
		product.setContent(o.optString("content"));
		product.setUpdateTime(o.optString("updateTime"));
		product.setStatus(o.optInt("status"));
		List<ProductImage> images = new ArrayList<ProductImage>();
		JSONArray pics = o.optJSONArray("pics");
		// Without "pics" the product still gets an empty image list.
		for (int i = 0; pics != null && i < pics.length(); i++) {
			ProductImage image = new ProductImage();
			image.setUrl(pics.getString(i));
			images.add(image);
		}
		product.setImages(images);
		return product;
	}

	private static void runTask(DataServiceTask task) {
		int code = task.getCode();
		// The params are flattened into alternating key and value strings for UrlBuilder.build.
		// For example, {page=2} becomes ["page", "2"].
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
			// optInt returns 0 when "code" is missing, so a reply without a code also counts as a
			// server error (status 3).
			if (reply.optInt("code") != 100) {
				Logger.warn(TAG, url + " " + reply.optString("message"));
				status = 3;
			} else {
				// A JSON null data gives null and status 1. Arrays and objects are turned back
				// into text so that parse can read them with its own JSON type.
				String data = reply.isNull("data") ? null : reply.get("data").toString();
				if (isEmpty(data)) {
					status = 1;
				} else {
					payload = parse(code, data);
					// An empty payload also gives status 1. For example, data "[]" never reaches
					// parse, and a case 6 page without gifts returns null.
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
		// Reached after success and after each caught failure, so every task ending in an
		// Exception still produces exactly one delivery.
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
			// Text of only "[]" or "{}", after trimming, counts as empty, just like a blank
			// string.
			return s.length() == 0 || s.equals("[]") || s.equals("{}");
		}
		return false;
	}

	private static void deliver(final int code, final Object payload, final int status) {
		// A Handler on the main looper makes onResult run on the UI thread, whichever thread calls
		// deliver.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The callback is read when the runnable runs, not when the task finished. A
				// screen that registers in between receives the result, and with no callback the
				// result is dropped.
				ResultCallback target = callback;
				if (target != null) {
					target.onResult(code, payload, status);
				}
			}
		});
	}
}
