/*
 * Static helpers that the rest of the app calls for network fetching, JSON trimming, a shared
 * loading dialog, cached screen metrics, input checks, the share-channel dialog, push alarms, and
 * login and logout. requestJson and postForm are synchronized on the class, share one lazily built
 * Apache client and pass response bodies through extractJson, while abortRequest cancels the GET
 * held in currentRequest. initConfig fills AppConfig from string resources and must run before
 * loginUser or any request built from AppConfig URLs. showLoadingDialog and dismissLoading share
 * progressDialog, and getScreenWidth and getScreenHeight fill one cache of sizes and densities.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.service.PushService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	/**
	 * density and densityDpi stay 0 until getScreenWidth or getScreenHeight first measures the
	 * display.
	 */
	public static int statusBarHeight, densityDpi;
	public static float density;
	/**
	 * 屏幕宽度.
	 */
	private static int screenWidth;
	/**
	 * 屏幕高度.
	 */
	private static int screenHeight;

	/**
	 * 当前登陆用户.
	 */
	public static UserInfo currentUser;

	public static String sourceTag;
	public static String logTag = "Utility";
	/**
	 * Loading动画.
	 */
	public static LoadingDialog progressDialog = null;
	public static boolean justRegistered = false;
	public static int registerIntegral = 0;
	/**
	 * logout sets this to false after stopping the data service and cancelling the push alarm.
	 */
	public static boolean serviceRunning = false;
	/**
	 * Built by the first requestJson or postForm call and then kept, so whichever method runs
	 * first fixes the timeouts: 15 seconds from requestJson, 10 seconds from postForm.
	 */
	private static HttpClient httpClient = null;
	/**
	 * The GET in flight, held so abortRequest can cancel it from another thread; requestJson's
	 * finally block clears it.
	 */
	private static HttpGet currentRequest;
	/**
	 * Running count logged by both request methods; it starts at 1 and grows by one per request.
	 */
	private static int requestCount = 1;

	/**
	 * @param year
	 *            time param
	 * @param month
	 *            time param
	 * @param day
	 *            time param
	 * @return 0:合法的时间，1:选择了过去的日子，2:选择了下个月以后的
	 */
	public static int getDateRelation(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Day numbers are milliseconds divided by 86,400,000, so the three values share one scale,
		// and set() keeps the current time of day, so each is taken at the same clock time.
		int currentDate = (int) (calendar.getTimeInMillis() / (1000 * 60 * 60 * 24));
		int nextMonth;
		int thisMonth = calendar.get(Calendar.MONTH);
		int currentYear = calendar.get(Calendar.YEAR);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		// December rolls into January of the next year. Example: today 10 March gives a limit of
		// 10 April, so 11 April returns 2, 9 March returns 1 and 10 April returns 0.
		if (thisMonth == Calendar.DECEMBER) {
			calendar.set(currentYear + 1, Calendar.JANUARY, currentDay);
		} else {
			calendar.set(currentYear, thisMonth + 1, currentDay);
		}
		nextMonth = (int) (calendar.getTimeInMillis() / (1000 * 60 * 60 * 24));
		// month is a 0-based Calendar month, so May is 4; a lenient Calendar rolls out-of-range
		// days forward, so 31 April becomes 1 May.
		calendar.set(year, month, day);
		int time = (int) (calendar.getTimeInMillis() / (1000 * 60 * 60 * 24));
		if (time < currentDate)
			return 1;
		else if (time > nextMonth)
			return 2;
		else
			return 0;
	}

	public static String formatTime(long time) {

		// HH is the 24-hour hour.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		// The result is whatever DateFormatter.format makes of the yyyy-MM-dd HH:mm:ss text.
		return DateFormatter.format(simpleDateFormat.format(time));
	}

	/**
	 * Returns the trimmed JSON of a 200 response; any other status, an empty body, a timeout or
	 * any exception leaves json empty, and extractJson maps an empty string to null. Being
	 * synchronized, it never overlaps postForm on the shared client.
	 */
	public synchronized static String requestJson(String url) throws IOException {
		String json = "";
		Logger.debug("jsonCount:" + (requestCount++));
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					15000);
			httpClient.getParams().setParameter("http.socket.timeout",
					15000);
		}
		currentRequest = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(currentRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();

				if (entity != null)
					json = EntityUtils.toString(entity, "UTF-8");
				else
					Logger.error(logTag, "httpEntity==null");
				currentRequest.abort();
			} else {
				// json is still empty on this path, so the caller gets null.
				return extractJson(json);
			}
		} catch (SocketTimeoutException ste) {
			Logger.debug("SocketTimeoutException==>获取数据超时");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("exception==>获取数据异常");
		} finally {
			if (currentRequest != null) {
				currentRequest.abort();
				currentRequest = null;
			}
		}

		return extractJson(json);
	}

	/**
	 * Sends the pairs UTF-8 form-encoded and returns the trimmed JSON of a 200 reply; a null
	 * response or any other status returns null. Only UnsupportedEncodingException is caught, so
	 * IOExceptions from execute or from reading the body reach the caller.
	 */
	public synchronized static String postForm(String requestUrl,
			List<NameValuePair> nameValuePairs) throws IOException {
		String json = null;
		Logger.debug("jsonCount:" + (requestCount++));
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					10000);
			httpClient.getParams().setParameter("http.socket.timeout",
					10000);
		}

		HttpPost httpRequest = new HttpPost(requestUrl);
		try {
			httpRequest
					.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httpRequest);
			if (response == null)
				return json;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String body = EntityUtils.toString(response.getEntity(), "UTF-8");
				json = extractJson(body);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if (httpRequest != null) {

				httpRequest.abort();
			}
		}
		return json;
	}

	/**
	 * Not synchronized, so it can run while requestJson holds the class lock and cancel that GET
	 * mid-flight; requestJson's catch then turns the failure into a null result.
	 */
	public static void abortRequest() {

		if (currentRequest != null) {
			currentRequest.abort();
			currentRequest = null;
		}
	}

	/**
	 * Shows the shared dialog with a null message.
	 */
	public static void showLoading(Activity activity) {
		showLoadingDialog(activity, null);
	}

	/**
	 * One dialog is shared app-wide: it is built with the activity of the first call and reused
	 * until dismissLoading clears it. Any exception, for example when showing on a finishing
	 * activity, is only printed.
	 */
	public static void showLoadingDialog(Activity activity, String message) {
		try {
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(activity,
						R.style.fullsrceen_progress_dialog_style);
				WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
				// 调整尺寸以适应当前屏幕
				params.height = AppUtils.getScreenHeight(activity);
				params.width = AppUtils.getScreenWidth(activity);
			}
			progressDialog.setMessage(message);
			progressDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * currentUser must be set, since its email and password are read without a null check, and
	 * initConfig must have filled AppConfig. The email is sent as username and the password goes
	 * through CryptoUtils.encrypt first. The reply goes to LoginCallbackAdapter, which clears
	 * currentUser on failure.
	 */
	public static void loginUser(Activity activity, LoginCallback callback) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", currentUser.getEmail()));
		params.add(new BasicNameValuePair("password", CryptoUtils.encrypt(
				currentUser.getPassword(), 32)));
		params.add(new BasicNameValuePair("shopid", AppConfig.shopId));
		String url = AppConfig.baseUrl + "userLogin";
		new HttpRequest().post(url, params, new LoginCallbackAdapter(callback));

	}

	static void reset() {
	}

	public static void initConfig(Context context) {
		AppConfig.shopId = context.getResources().getString(R.string.shopid);
		// An internal_flag of "0" selects the first set of URL resources; any other value selects
		// the set whose names end in 1.
		if (context.getString(R.string.internal_flag).equals("0")) {
			AppConfig.baseUrl = context.getResources().getString(
					R.string.url_head);
			AppConfig.imageUrl = context.getResources().getString(
					R.string.url_image_head);
			AppConfig.giftImageUrl = context.getResources().getString(
					R.string.url_image_head_woo_gift);
			AppConfig.downloadUrl = context.getResources().getString(
					R.string.url_download);
			AppConfig.webUrl = context.getResources().getString(
					R.string.woo_web_url_head);
		} else {
			AppConfig.baseUrl = context.getResources().getString(
					R.string.url_head1);
			AppConfig.imageUrl = context.getResources().getString(
					R.string.url_image_head1);
			AppConfig.giftImageUrl = context.getResources().getString(
					R.string.url_image_head_woo_gift1);
			AppConfig.downloadUrl = context.getResources().getString(
					R.string.url_download1);
			AppConfig.webUrl = context.getResources().getString(
					R.string.woo_web_url_head1);
		}
		// Built from downloadUrl, so it must follow the branch above; the %s slot takes a shop id.
		AppConfig.shareUrlFormat = AppConfig.downloadUrl + "?shopid=%s";
		AppConfig.qqAppId = context.getString(R.string.qq_app_id);
		AppConfig.qqAppKey = context.getString(R.string.qq_app_key);
		AppConfig.sinaAppKey = context.getString(R.string.sina_app_key);
		AppConfig.sinaRedirectUrl = context.getString(R.string.sina_redirect_url);
		AppConfig.shareContext = new WeiboShare(context.getApplicationContext());
		// Debug logging is on only when debug_mode is "0".
		Logger.debugMode = (context.getString(R.string.debug_mode).equals("0"));
	}

	public static boolean isDefaultImage(Context context, ImageView imageView) {
		return isSameDrawable(context, imageView, R.drawable.default_icon);
	}

	/**
	 * Compares constant states, which drawables loaded from one resource share, so a view showing
	 * that resource matches. A view with no drawable counts as a match, and an exception while
	 * loading also leaves the result true.
	 */
	public static boolean isSameDrawable(Context context,
			ImageView imageView, int id) {
		boolean result = true;
		if (imageView.getDrawable() != null) {
			try {
				Drawable drawable = context.getResources().getDrawable(id);
				result = imageView.getDrawable().getConstantState()
						.equals(drawable.getConstantState());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Offers only channels with a stored token, and each entry keeps its own channel index, so
	 * with only a Tencent token the single item at position 0 still carries index 1. With no
	 * tokens a toast is shown instead of a dialog.
	 */
	public static void showShareDialog(Context context, int type,
			String content, String imagePath) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (!TextUtils.isEmpty(SharePreferenceUtils.getWeiboToken(context))) {
			Map<String, String> sinaChannel = new HashMap<String, String>();
			sinaChannel.put("index", "0");
			sinaChannel.put("content", "分享到新浪微博");
			list.add(sinaChannel);
		}
		if (!TextUtils.isEmpty(SharePreferenceUtils.getTencentToken(context))) {
			Map<String, String> tencentChannel = new HashMap<String, String>();
			tencentChannel.put("index", "1");
			tencentChannel.put("content", "分享到腾讯微博");
			list.add(tencentChannel);
		}

		if (list.size() == 0) {
			AppUtils.showToast(context, "此功能暂未开通");
		} else {
			String[] channelArray = new String[list.size()];
			for (int i = 0; i < channelArray.length; i++) {
				channelArray[i] = list.get(i).get("content");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("分享");
			builder.setItems(channelArray, new ShareChannelClickListener(
					context, type, list, content, imagePath));
			builder.create().show();
		}
	}

	/**
	 * Accepts 11 digits starting with 13, 14, 15 or 18. An 86 prefix (13 characters) or +86 prefix
	 * (14 characters) is retried on the last 11 digits, e.g. +8613812345678 becomes 13812345678
	 * and passes. A null phone throws.
	 */
	public static boolean isValidPhone(String phone) {
		Pattern pattern = Pattern.compile("^(13|14|15|18)\\d{9}$");
		Matcher matcher = pattern.matcher(phone);
		boolean result = matcher.matches();
		if (!result && phone.startsWith("86") && phone.length() == 13) {
			result = AppUtils.isValidPhone(phone.substring(phone.length() - 11,
					phone.length()));
		} else if (!result && phone.startsWith("+86") && phone.length() == 14) {
			result = AppUtils.isValidPhone(phone.substring(phone.length() - 11,
					phone.length()));
		}
		return result;
	}

	public static boolean isValidEmail(String email) {
		String expr = "[a-zA-Z0-9][\\w.-]*@[\\w-]+(\\.[\\w-]+)+";
		return email.matches(expr);
	}

	public static boolean isAlphanumeric(String str) {
		// The * lets the empty string pass.
		String expr = "[a-zA-Z0-9]*";
		return str.matches(expr);
	}

	public static boolean containsPunctuation(String str) {
		boolean result = false;
		// In Java \p{Punct} covers ASCII punctuation only, so the loop below adds common
		// full-width Chinese marks; any one found gives true.
		String expr = ".*\\p{Punct}.*";
		if (str.matches(expr))
			result = true;
		else {
			String[] punct = { "！", "……", "（", "）", "？", "。", "，", "“", "”", "·",
					"-", "=", "《", "》", "：", "；" };
			for (int i = 0; i < punct.length; i++) {
				if (str.contains(punct[i])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * True when the text has no digit and no punctuation as containsPunctuation defines it; spaces
	 * and CJK characters pass, so "ab c" and the empty string give true.
	 */
	public static boolean isLettersOnly(String str) {
		String expr = ".*[0-9].*";
		boolean result = false;
		if (str.matches(expr))
			result = false;
		else if (containsPunctuation(str))
			result = false;
		else
			result = true;
		return result;
	}

	/**
	 * openStream returns null on failure, and decodeStream then returns null. The stream is closed
	 * after decoding.
	 */
	public static Bitmap loadBitmap(String url) {
		InputStream in = openStream(url);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * The first call measures the display and caches width, height and densities for the life of
	 * the process; later calls return the cached width whatever activity they pass.
	 */
	public static int getScreenWidth(Activity activity) {
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			AppUtils.density = dm.density;
			AppUtils.densityDpi = dm.densityDpi;
		}
		return screenWidth;
	}

	/**
	 * Repeats from trigger time 0, which lies in the past, so the first run is due at once and
	 * then every interval milliseconds. Request code 1 and the PushService intent must match
	 * cancelPushAlarm so cancel finds this alarm.
	 */
	public static void startPushAlarm(Context context, long interval) {
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent pushIntent = new Intent(context, PushService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 1,
				pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, 0, interval, pendingIntent);
	}

	/**
	 * Rebuilds from plain text, so existing spans are dropped; start and end must lie within the
	 * text or setSpan throws. Example: start 2 and end 5 on "abcdefg" colors "cde".
	 */
	public static void highlightText(TextView view, int start, int end) {
		String text = view.getText().toString();
		SpannableString ss = new SpannableString(text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		ss.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ss);
	}

	/**
	 * Clearing the field makes the next showLoadingDialog build a fresh dialog for its own
	 * activity.
	 */
	public static void dismissLoading() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a PendingIntent equal to the one from startPushAlarm, same request code and intent,
	 * so the repeating alarm is matched and removed.
	 */
	public static void cancelPushAlarm(Context context) {
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent pushIntent = new Intent(context, PushService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 1,
				pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarm.cancel(pendingIntent);
	}

	/**
	 * With no toast given, makes a long toast on the application context; otherwise shows the
	 * given toast with the new text.
	 */
	public static void showToastSafely(Toast toast, String message,
			Context context) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message,
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			toast.setText(message);
			toast.show();
		}
	}

	/**
	 * Toasts the "message" field when present and not JSON null; unparsable JSON is only printed.
	 */
	public static void showJsonMessage(String json, Context context) {
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("message")) {
				AppUtils.showToast(context, obj.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cuts away text around the JSON: whichever of [ or { comes first picks the type, and the cut
	 * runs to the last matching closer. Example: abc[1,{"a":2}]x gives [1,{"a":2}], while
	 * x{"a":[1]} gives {"a":[1]}. Null or empty text is logged and gives null.
	 */
	public static String extractJson(String text) {
		Logger.info(AppUtils.logTag, AppUtils.logTag + " before strOA,result:"
				+ text);
		if (text != null) {
			try {
				if (text.length() > 0) {
					int objectStart = text.indexOf("{");
					int arrayStart = text.indexOf("[");
					if (arrayStart < objectStart && arrayStart != -1) {
						text = text.substring(arrayStart,
								text.lastIndexOf("]") + 1);
					} else {
						// When the text has no {, objectStart is -1 and substring throws; the
						// catch below turns that into null.
						text = text.substring(objectStart,
								text.lastIndexOf("}") + 1);
					}
					return text;
				}
			} catch (Exception e) {
				Logger.error(AppUtils.logTag, "strOA 字符串截取异常!");
				e.printStackTrace();
			}
		}
		Logger.error(AppUtils.logTag, "获取数据异常:json==null");
		return null;
	}

	/**
	 * Returns the body stream only for HTTP 200, otherwise null; every exception is printed and
	 * also yields null. The caller owns the stream and must close it.
	 */
	public static InputStream openStream(String url) {
		HttpURLConnection conn;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				in = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	public static String getWeekdayName(String day) {
		String weekday = "";
		// 1 to 7 map to Monday through Sunday; other numbers give an empty string, and non-numeric
		// text throws NumberFormatException.
		switch (Integer.parseInt(day)) {
		case 1:
			weekday = "星期一";
			break;
		case 2:
			weekday = "星期二";
			break;
		case 3:
			weekday = "星期三";
			break;
		case 4:
			weekday = "星期四";
			break;
		case 5:
			weekday = "星期五";
			break;
		case 6:
			weekday = "星期六";
			break;
		case 7:
			weekday = "星期日";
			break;
		}
		return weekday;
	}

	/**
	 * Reads the whole body into memory in 1 KB chunks before decoding, so a failed read gives null
	 * rather than part of an image; decodeByteArray itself returns null for bytes it cannot
	 * decode.
	 */
	public static Bitmap downloadBitmap(String url) {

		ByteArrayOutputStream baos = null;
		InputStream is = null;
		try {

			URL imageUrl = new URL(url);
			is = (InputStream) imageUrl.getContent();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = bis.read(buffer))) {
				baos.write(buffer, 0, n);
			}
			baos.close();
			bis.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// a body cut off part way is no image
			baos = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// baos is also still null here after a malformed URL, since the exception comes before it
		// is created.
		if (baos == null)
			return null;
		byte[] buffer = baos.toByteArray();
		return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	}

	/**
	 * 检测版本是否需要更新
	 * 
	 * @param oldVersion
	 *            旧版本号
	 * @param newVersion
	 *            新版本号
	 * @return true表示新版本号比旧版本号高
	 */
	public static boolean isVersionNewer(String oldVersion, String newVersion) {
		// Compares numeric parts from the left. The first higher part in newVersion gives true;
		// the first lower part stops with false. "1.2.3" vs "1.3.0" gives true. A missing part
		// counts as 0, so "1.2" vs "1.2.1" gives true. Non-numeric parts
		// throw.
		boolean result = false;
		String[] arrOld = oldVersion.split("\\.");
		String[] arrNew = newVersion.split("\\.");
		// Equal strings return false before any part is parsed.
		if (oldVersion.equals(newVersion)) {
			result = false;
		} else if (arrOld != null && newVersion != null) {
			for (int i = 0; i < Math.max(arrOld.length, arrNew.length); i++) {
				if (versionPart(arrNew, i) > versionPart(arrOld, i)
						&& !result)
					return true;
				else if (versionPart(arrNew, i) < versionPart(arrOld, i))
					break;
			}
		}
		return result;
	}

	private static int versionPart(String[] parts, int i) {
		return i < parts.length ? Integer.valueOf(parts[i]) : 0;
	}

	public static int getScreenHeight(Activity activity) {
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			AppUtils.density = dm.density;
			AppUtils.densityDpi = dm.densityDpi;
		}
		return screenHeight;
	}

	/**
	 * 登出
	 */
	public static void logout(Context context) {
		// Stops the data tasks, the data service and the push alarm before clearing the image
		// cache and stored preferences, so background work is halted before its stored data goes
		// away.
		GetDataService.stopTasks();
		context.stopService(new Intent(context, GetDataService.class));
		AppUtils.cancelPushAlarm(context);
		AppUtils.serviceRunning = false;
		ImageLoader.clearCache();
		SharePreferenceUtils.clear(context);
	}

}
