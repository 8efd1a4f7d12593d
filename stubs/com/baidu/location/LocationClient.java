/*
 * Stand-in for the Baidu location SDK (LocSDK) class com.baidu.location.LocationClient, which can't
 * be had here. There is no positioning: the device's position is a setting, the system property
 * "baidu.location" = "latitude,longitude" in degrees (e.g. -Dbaidu.location=31.2304,121.4737).
 * When it is unset or unreadable no fix is ever reported. A fix is delivered on the main thread
 * after requestLocation() on a started client, and again every scan span while it stays started.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	/** The name of the system property that holds the position. */
	public static final String POSITION_PROPERTY = "baidu.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = position();
			if (!started || location == null) {
				return;
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setAK(String key) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a fix is on its way, 1 when the client is not started, 2 when no position is set. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		if (position() == null) {
			return 2;
		}
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	/** The position the setting gives, or null. */
	static BDLocation position() {
		String value = System.getProperty(POSITION_PROPERTY);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
