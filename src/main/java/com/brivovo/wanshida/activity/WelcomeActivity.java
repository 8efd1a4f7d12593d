/*
 * Shows the portrait start screen with its guide pages and checks for an app update. With a
 * network, onCreate starts CheckUpdateTask with the installed version name. Without one, it sends
 * the image handler message 0 straight away so that stored pages are shown. The static accessors
 * let the task, the handler and the listener classes, which are all given this activity, read and
 * write its fields. updateStatus 1 marks a forced update: the update dialog then cannot be
 * cancelled, and its other button says exit instead of later.
 */
package com.brivovo.wanshida.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BasePortraitActivity;

import unnamed.CheckUpdateTask;
import unnamed.ExitConfirmListener;
import unnamed.NetworkUtil;
import unnamed.UpdateConfirmListener;
import unnamed.UpdateInfo;
import unnamed.WelcomeEnterListener;
import unnamed.WelcomeImageHandler;

/**
 * 引导页：显示服务器启动配置中的引导图片（没有时显示默认页），检测版本更新，进入主界面
 */
public class WelcomeActivity extends BasePortraitActivity {

	private ViewPager viewPager;
	/**
	 * The pages the pager shows. showDefaultPage appends to this list, and getPageViews hands it
	 * out to the other classes.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private View pageView;
	private Bitmap bitmap;
	private List pageList;
	private List pages;
	private UpdateInfo updateInfo;
	/** 未取到启动配置（无网络）时为空配置，只有已保存的引导页 */
	private UpdateInfo launchConfig = new UpdateInfo();
	/** 1表示强制更新 */
	private int updateStatus;
	private WelcomeImageHandler imageHandler;

	public static void setPageList(WelcomeActivity activity, List pageList) {
		activity.pageList = pageList;
	}

	public static UpdateInfo getLaunchConfig(WelcomeActivity activity) {
		return activity.launchConfig;
	}

	public static void setLaunchConfig(WelcomeActivity activity, UpdateInfo launchConfig) {
		activity.launchConfig = launchConfig;
	}

	/**
	 * Runs on the update check's background thread, after the splash's LoadDataTask has stored
	 * the pages' images: lets the handler show them.
	 */
	public static void applyLaunchConfig(WelcomeActivity activity, UpdateInfo launchConfig) {
		// Sends the same empty message 0 that onCreate sends when offline, so both paths end in
		// the handler's page display.
		activity.imageHandler.sendEmptyMessage(0);
	}

	public static void setPages(WelcomeActivity activity, List pages) {
		activity.pages = pages;
	}

	public static List getPages(WelcomeActivity activity) {
		return activity.pages;
	}

	public static void setPageView(WelcomeActivity activity, View pageView) {
		activity.pageView = pageView;
	}

	public static View getPageView(WelcomeActivity activity) {
		return activity.pageView;
	}

	public static List<View> getPageViews(WelcomeActivity activity) {
		return activity.pageViews;
	}

	public static ViewPager getViewPager(WelcomeActivity activity) {
		return activity.viewPager;
	}

	public static void setBitmap(WelcomeActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
	}

	public static Bitmap getBitmap(WelcomeActivity activity) {
		return activity.bitmap;
	}

	/**
	 * 默认引导页
	 */
	public static void showDefaultPage(WelcomeActivity activity) {
		// Appends rather than replaces, so each call adds one more default page. The layout is
		// inflated without a parent view.
		activity.pageViews.add(LayoutInflater.from(activity).inflate(R.layout.welcome_item, null));
	}

	public static void setUpdateInfo(WelcomeActivity activity, UpdateInfo updateInfo) {
		activity.updateInfo = updateInfo;
	}

	public static UpdateInfo getUpdateInfo(WelcomeActivity activity) {
		return activity.updateInfo;
	}

	public static void setUpdateStatus(WelcomeActivity activity, int status) {
		activity.updateStatus = status;
	}

	public static boolean shouldExit(WelcomeActivity activity) {
		// Only the exact value 1 counts as a forced update; any other status lets the user
		// postpone.
		return activity.updateStatus == 1;
	}

	public static Context getContext(WelcomeActivity activity) {
		return activity;
	}

	/**
	 * 提示更新；强制更新时只能更新或退出
	 */
	public static void showUpdateDialog(WelcomeActivity activity) {
		// The buttons get null listeners here and real ones after show(). Setting a click listener
		// on the button view itself stops the dialog from closing on its own, so the two listener
		// classes, which receive the dialog, decide when it closes.
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("版本更新")
				.setMessage("发现新版本" + activity.updateInfo.getVersion() + "，是否立即更新？")
				.setPositiveButton("立即更新", null)
				.setNegativeButton(shouldExit(activity) ? "退出" : "以后再说", null)
				.setCancelable(!shouldExit(activity)).create();
		dialog.show();
		// getButton only returns the buttons once the dialog has been shown, so this must follow
		// dialog.show().
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new UpdateConfirmListener(activity, dialog));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
				new ExitConfirmListener(activity, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		WelcomeEnterListener enterListener = new WelcomeEnterListener(this);
		findViewById(R.id.welcome_enter_btn).setOnClickListener(enterListener);
		imageHandler = new WelcomeImageHandler(this);

		if (NetworkUtil.isNetworkAvailable(this)) {
			// Stays "" if the package lookup fails, and the update check then runs with an empty
			// version.
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The enter listener is shared with the task, so the update check can use the same
			// entry step as the button.
			new CheckUpdateTask(this, enterListener).execute(versionName);
		} else {
			// 无网络时显示已保存的引导页
			imageHandler.sendEmptyMessage(0);
		}
	}
}
