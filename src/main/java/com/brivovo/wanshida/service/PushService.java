package com.brivovo.wanshida.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务：由 AppUtils.startPushAlarm 的定时器每 30 分钟启动一次，退出时取消定时器。
 * 服务端没有推送接口，启动后即结束。
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
