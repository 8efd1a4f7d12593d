/*
 * Runs the startup splash and prepares the app before handing over. onCreate registers the
 * activity and shows a splash that fades in over three seconds with AppStartAnimationListener
 * attached. init then runs its steps in a fixed order: storage folders, version-based database
 * setup, restoring a saved login, "get400", branch info and token requests, a LoadDataTask,
 * GetDataService, and a push alarm. checkVersion creates dbHelper, which checkLogin and
 * loadSplashImage read, and showSplash supplies splashImage, so both must exist before those
 * steps.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BasePortraitActivity;
import com.brivovo.wanshida.service.GetDataService;

import java.io.File;

import unnamed.AddressDao;
import unnamed.AppConfig;
import unnamed.AppDatabaseHelper;
import unnamed.AppStartAnimationListener;
import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.Get400Callback;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.LoadDataTask;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtils;
import unnamed.StartupDataListener;
import unnamed.TokenCallback;
import unnamed.UrlBuilder;
import unnamed.UserInfo;

/**
 * 应用程序启动类
 * 
 * 
 */
public class AppStartActivity extends BasePortraitActivity {

	public static AppStartActivity instance;

	public static final String TAG = AppStartActivity.class.getSimpleName();

	private View splashView;

	private ImageView splashImage;
	private AppDatabaseHelper dbHelper;
	private Bitmap splashBitmap;

	public static void openWelcome(AppStartActivity activity) {
		activity.goToWelcome();
	}

	private void deleteOldDatabases(AppDatabaseHelper dbHelper,
			AddressDao addressDao) {
		// 删除原数据库
		int result = dbHelper.deleteDatabaseFile();
		// Code 1 is logged as deleted, 2 as failed, and any other value as missing. The result
		// only selects the log line, and a failure does not stop the rebuild that follows.
		if (result == 1) {
			Logger.info("删除原数据库成功");
		} else if (result == 2) {
			Logger.info("删除原数据库失败");
		} else {
			Logger.info("原数据库不存在");
		}

		// 删除原城市数据库
		result = addressDao.deleteDatabaseFile();
		if (result == 1) {
			Logger.info("删除原城市数据库成功");
		} else if (result == 2) {
			Logger.info("删除原城市数据库失败");
		} else {
			Logger.info("原城市数据库不存在");
		}
	}

	/**
	 * 初始化文件存储，在SD卡根目录下创建以应用包名命名的项目文件夹及图片缓存文件夹
	 */
	private void initStorage() {

		// 检测sd卡是否可用
		if (FileUtils.isSdCardAvailable()) {

			// The project folder is the storage root plus the package name, with an "imageCache"
			// folder under it. ImageLoader.cacheDir is static, so all ImageLoader code shares this
			// path.
			String rootPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			AppConfig.setRootPath(rootPath); // 设置SD卡根目录的绝对路径

			String packageName = getPackageName(); // 设置存放项目的文件夹
			AppConfig.setPackageName(packageName);
			AppConfig.setProjectDir(AppConfig.getRootPath() + File.separator
					+ AppConfig.getPackageName());

			// 判断是否为首次启动应用
			File projectDir = new File(AppConfig.getProjectDir());
			if (!projectDir.exists()) {
				projectDir.mkdirs();
				Logger.info("首次启动，创建项目文件夹:" + AppConfig.getProjectDir());
			}

			ImageLoader.cacheDir = AppConfig.getProjectDir() + File.separator
					+ "imageCache";

			File imageCache = new File(ImageLoader.cacheDir);
			if (!imageCache.exists()) {
				imageCache.mkdirs();
			}
		} else {
			// Without external storage, the paths are not set, but AppUtils.initConfig still runs.
			Logger.warn(TAG, "SD卡不可用");
		}

		AppUtils.initConfig(this);
	}

	/**
	 * 检查登录
	 */
	private void checkLogin() {
		final SharedPreferences preference = this.getSharedPreferences(
				"user_info_sp", MODE_PRIVATE);
		// A saved login is restored only when "hasLogin" is true, and the user id defaults to "-1"
		// if absent. The details are loaded from the local database into a fresh
		// AppUtils.currentUser, and a server login is tried only when the network is up.
		boolean hasLogin = preference.getBoolean("hasLogin", false);
		if (hasLogin) {

			Logger.debug(TAG, "用户登录状态...true");

			String uid = preference.getString("userid", "-1");
			AppUtils.currentUser = new UserInfo();
			dbHelper.loadUserInfo(uid);
			if (NetworkUtil.isNetworkAvailable(instance)) {
				AppUtils.loginUser(instance, null);
			}
		} else {
			Logger.debug(TAG, "用户登录状态...false");
		}
	}

	private void checkVersion() {
		// 检测当前版本是否是最新版本
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String currVer = info.versionName;
			String savedVer = PreferenceUtils.getSavedVersion(AppStartActivity.this);
			dbHelper = new AppDatabaseHelper(this);
			AddressDao addressDao = new AddressDao(this);
			// First launch copies the main database, creates the address database and records the
			// version. A versionName that differs from the saved one in any way deletes and
			// recreates both, clearing hasLogin because the saved user lived in the old database.
			// An unchanged version keeps the databases and loads the splash image from them.
			if (!PreferenceUtils.hasLaunched(instance)) { // 首次启动程序
				Logger.info("首次启动，创建数据库...");
				dbHelper.copyDatabase();
				addressDao.createDatabase();
				PreferenceUtils.setLaunched(instance, true);

				// 存储当前版本信息
				PreferenceUtils.saveVersion(AppStartActivity.this, currVer);
			} else if (!currVer.equals(savedVer)) { // 新版应用程序

				Logger.info("新版应用程序，首先删除原数据库，然后重新创建数据库");
				deleteOldDatabases(dbHelper, addressDao);
				// 保存的用户随原数据库删除，登录状态一并清除
				getSharedPreferences("user_info_sp", MODE_PRIVATE).edit().putBoolean("hasLogin", false).commit();
				dbHelper.copyDatabase();
				addressDao.createDatabase();

				// 更新当前版本信息
				PreferenceUtils.saveVersion(AppStartActivity.this, currVer);
			} else { // 还利用原来的创建数据库
				Logger.info("程序已经启动过，版本号没有发生比变化，不需要重复创建数据库...");
				
				loadSplashImage();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动应用程序之后的设置工作
	 */
	private void setupAfterLaunch() {
		initDeviceId();
		initToken();

		// The interval is 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes. The alarm is started only
		// when a token is stored.
		if (PreferenceUtils.getToken(instance) != null) {
			AppUtils.startPushAlarm(instance, 30 * 60 * 1000);
		}
	}

	/**
	 * 加载启动界面图片
	 */
	private void loadSplashImage() {

		// The tag holds the path even if decoding fails. decodeFile returns null for an unreadable
		// file, and then the layout's default image stays.
		if (dbHelper.hasWelcomePages()) {

			String imagePath = dbHelper.loadWelcomeImagePath();
			splashImage.setTag(imagePath);
			splashBitmap = BitmapFactory.decodeFile(imagePath);
			if (splashBitmap != null) {
				splashImage.setImageBitmap(splashBitmap);
			}
		}

	}

	/**
	 * 初始化门店信息
	 */
	private void loadBranchInfo() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			String url = UrlBuilder.build("BranchInfo");
			new HttpRequest().request(url, new StartupDataListener(this));
		}
	}

	/**
	 * 启动后台数据服务，加载数据
	 */
	private void startDataService() {
		startService(new Intent(this, GetDataService.class));
	}

	/**
	 * 网络请求，获取400电话
	 */
	private void load400() {
		if (NetworkUtil.isNetworkAvailable(instance)) {
			String url = UrlBuilder.build("get400");
			new HttpRequest().request(url, new Get400Callback(this));
		}
	}

	/**
	 * 显示启动界面
	 */
	private void showSplash() {
		splashView = View.inflate(this, R.layout.appstart, null);
		splashImage = (ImageView) splashView.findViewById(R.id.start_layout_img);
		setContentView(splashView);
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(3000);
		splashView.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new AppStartAnimationListener(this));
	}

	/**
	 * 跳转到引导页面
	 */
	private void goToWelcome() {
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		// finish removes the splash, so Back from the welcome screen does not return to it.
		finish();
	}
	
	/**
	 * 得到当前手机设备ID，并且准备保存到本地，如果设备ID已经保存，则不重复保存 仅在获取未知的情况下保存一次
	 */
	private void initDeviceId() {
		try {
			// Runs only while no device id is stored, so the id is saved once. Any exception, such
			// as a null id from getDeviceId, is caught and printed, and the next launch tries
			// again.
			if (PreferenceUtils.getDeviceId(this) == null) {
				TelephonyManager tm = (TelephonyManager) this
						.getSystemService(TELEPHONY_SERVICE);
				String deviceId = tm.getDeviceId().toString();
				PreferenceUtils.saveDeviceId(this, deviceId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求，获得自己的token
	 */
	private void initToken() {

		if (NetworkUtil.isNetworkAvailable(instance)) {
			// A token is requested only when online and none is stored. The device id saved by
			// initDeviceId is sent as "token" with "sys_type" "1", which is why setupAfterLaunch
			// calls initDeviceId first.
			if (PreferenceUtils.getToken(this) == null) {

				// 获取手机设备ID
				String appType = "1";
				String udid = PreferenceUtils.getDeviceId(this);

				String url = UrlBuilder.build("token", "token",
						udid, "sys_type", appType);

				new HttpRequest().request(url, new TokenCallback(this));
			}
		}

	}

	public void init() {
		initStorage();
		checkVersion();
		checkLogin();
		load400();
		// 加载基本信息
		new LoadDataTask(instance).execute();
		loadBranchInfo();
		startDataService();
		setupAfterLaunch();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		instance = this;

		// 需要保存引用
		ApplicationManager.getInstance().addActivity(instance);
		ApplicationManager.baiduMapKey = getString(R.string.baiduMapKey);

		showSplash();
		init();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points to this instance, so a newer splash keeps its reference.
		if (instance == this) {
			instance = null;
		}
		ApplicationManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so Back does
		// nothing during the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 存储通知栏高度
		if (AppUtils.statusBarHeight == 0) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			AppUtils.statusBarHeight = frame.top;
			Logger.info("statusBarHeight:" + AppUtils.statusBarHeight);
		}
	}

}
