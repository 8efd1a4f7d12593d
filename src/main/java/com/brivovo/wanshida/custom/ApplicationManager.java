package com.brivovo.wanshida.custom;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

public class ApplicationManager extends Application {

	/** The Baidu map/location key, set at startup from R.string.baiduMapKey. */
	public static String baiduMapKey;
	/** The apkUrl of the last update check. */
	public static String apkUrl;

	private static ApplicationManager instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static ApplicationManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
