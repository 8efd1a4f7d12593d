/*
 * Fetches the pending push messages for the stored token and posts each one as a notification that
 * opens the app's launch activity. onStartCommand sends the request with the service itself as
 * listener. onResponse parses the reply, calls showNotification for each message and then stops
 * the service, whatever the outcome.
 */
package com.brivovo.wanshida.service;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.brivovo.ruyihuntun.R;

import unnamed.HttpRequest;
import unnamed.JsonResponseListener;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtils;
import unnamed.UrlBuilder;

/**
 * 推送服务：由定时器启动，取本机token待收的消息，逐条显示为通知，点击通知打开应用
 */
public class PushService extends Service implements JsonResponseListener {

	/**
	 * Static, so numbering continues across service starts within one process. Each notification
	 * takes the next value as both its id and its PendingIntent request code, so none replaces an
	 * earlier one.
	 */
	private static int notificationId = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String token = PreferenceUtils.getToken(this);
		// Without a token or a network the service stops at once; otherwise onResponse stops it.
		if (token != null && NetworkUtil.isNetworkAvailable(this)) {
			new HttpRequest().request(UrlBuilder.build("getPushMessage", "token", token), this);
		} else {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onResponse(int status, String body) {
		if (status == 1) {
			try {
				JSONObject json = new JSONObject(body);
				// A code other than 100 gives an empty array and no notification. A JSON error
				// ends the loop, and notifications already posted stay.
				JSONArray messages = json.getInt("code") == 100 ? json.getJSONArray("data") : new JSONArray();
				for (int i = 0; i < messages.length(); i++) {
					showNotification(messages.getJSONObject(i).getString("title"),
							messages.getJSONObject(i).getString("content"));
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		stopSelf();
	}

	private void showNotification(String title, String content) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push", "消息推送",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "push");
		} else {
			builder = new Notification.Builder(this);
		}
		notificationId++;
		PendingIntent open = PendingIntent.getActivity(this, notificationId,
				getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.default_icon).setContentTitle(title).setContentText(content)
				.setContentIntent(open).setAutoCancel(true);
		manager.notify(notificationId, builder.build());
	}
}
