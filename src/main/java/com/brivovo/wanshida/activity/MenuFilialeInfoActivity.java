/*
 * Lists the branch stores and lets the user filter them by city through a popup opened from the
 * top bar's right button. Branches come from BranchRegistry.branches when it is already filled.
 * Otherwise loadFilialeData queues task 14 on GetDataService with this activity as the callback,
 * and onResult appends the returned branches, shows them and rebuilds the city popup. A location
 * client is started in onCreate, asked for a location and stopped in onDestroy. A FilialeHandler,
 * a ShowPopupRunnable and many static getters and setters expose the private state to code outside
 * the class.
 */
package com.brivovo.wanshida.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.FilialeInfoCityPopup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.CityPopupCloseListener;
import unnamed.CityPopupSelectListener;
import unnamed.CityRequest;
import unnamed.DataServiceTask;
import unnamed.DataTask;
import unnamed.DisplayUtil;
import unnamed.EmptyViewFactory;
import unnamed.FilialeHandler;
import unnamed.FilialeInfoAdapter;
import unnamed.FilialeLocationListener;
import unnamed.BranchListResponse;
import unnamed.LeftButtonClickListener;
import unnamed.ListRequest;
import unnamed.LoadTask;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.RightButtonClickListener;
import unnamed.ShowPopupRunnable;

public class MenuFilialeInfoActivity extends BaseActivity implements ResultCallback {

	private static final String TAG = MenuFilialeInfoActivity.class
			.getSimpleName();

	// top视图
	private TextView titleView = null;
	/**
	 * This field hides the leftButton inherited from BaseActivity, and initTopBar assigns this
	 * one. rightButton is not declared here, so it is the inherited field.
	 */
	private Button leftButton = null;// 导航栏左键

	// TabList视图
	private ListView listView = null;
	/**
	 * These are static so other classes can read and write the coordinates; both stay 0.0 until
	 * something sets them.
	 */
	public static double latitude = 0.0;// 纬度
	public static double longitude = 0.0;// 经度
	/**
	 * Null until the first showCityList call creates it.
	 */
	private FilialeInfoAdapter adapter = null;
	// 门店列表
	private List<Branch> cityList = new ArrayList<Branch>();
	// 选择城市菜单
	private FilialeInfoCityPopup cityPopup = null;
	private LinearLayout exceptionLayout;

	@SuppressLint("HandlerLeak")
	private Handler handler = new FilialeHandler(this);
	private Runnable showPopupRunnable = new ShowPopupRunnable(this);

	private LocationClient locationClient = null;

	private CityRequest cityRequest;
	private LoadTask loadTask;
	private ListRequest listRequest;
	private DataTask dataTask;
	/**
	 * Assigned in onCreate and passed to EmptyViewFactory in onResult.
	 */
	private MenuFilialeInfoActivity self;

	public static LoadTask setLoadTask(MenuFilialeInfoActivity activity, LoadTask loadTask) {
		activity.loadTask = loadTask;
		return loadTask;
	}

	public static Runnable getShowPopupRunnable(MenuFilialeInfoActivity activity) {
		return activity.showPopupRunnable;
	}

	public static String getTAG() {
		return TAG;
	}

	public static CityRequest setCityRequest(MenuFilialeInfoActivity activity, CityRequest cityRequest) {
		activity.cityRequest = cityRequest;
		return cityRequest;
	}

	public static ListRequest setListRequest(MenuFilialeInfoActivity activity, ListRequest listRequest) {
		activity.listRequest = listRequest;
		return listRequest;
	}

	public static DataTask setDataTask(MenuFilialeInfoActivity activity, DataTask dataTask) {
		activity.dataTask = dataTask;
		return dataTask;
	}

	public static void searchCity(MenuFilialeInfoActivity activity, String cityName) {
		activity.filterCities(cityName);
	}

	/**
	 * Builds a new list of the branches whose cityName contains the query, a case-sensitive
	 * substring match, so "zhou" matches "Hangzhou" but "ZHOU" does not. cityList itself is not
	 * changed.
	 */
	private void filterCities(String cityName) {
		List<Branch> list = new ArrayList<Branch>();
		for (Branch branch : cityList) {
			if (branch.cityName.contains(cityName)) {
				list.add(branch);
			}
		}

		showCityList(list);
	}

	/**
	 * The first call creates the adapter around the given list. Later calls swap in the new items
	 * and refresh, so the list view keeps a single adapter.
	 */
	private void showCityList(List<Branch> list) {
		if (this.adapter == null) {
			this.adapter = new FilialeInfoAdapter(this, list);
			listView.setAdapter(this.adapter);
		} else {
			this.adapter.setItems(list);
			this.adapter.notifyDataSetChanged();
		}
	}

	public static Handler getHandler(MenuFilialeInfoActivity activity) {
		return activity.handler;
	}

	private void locateOnce() {
		// A location is requested only when the client exists and reports itself started; the
		// other branch only logs.
		if (this.locationClient != null && this.locationClient.isStarted()) {
			this.setLocationOption();
			this.locationClient.requestLocation();

		} else {
			Logger.info(TAG, TAG + " mLocationClient " + locationClient);
			Logger.info(TAG, TAG + " mLocationClient.isStarted() "
					+ locationClient.isStarted());
			Logger.debug("LocSDK3", "locClient is null or not started");
		}
	}

	// 设置相关参数
	private void setLocationOption() {
		// The options are rebuilt each time locateOnce runs: GPS on, full address, bd09ll
		// coordinates, a 5000 ms scan span, cache disabled, and up to 5 POIs within 1000 m with
		// extra info.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);

		this.locationClient.setLocOption(option);
	}

	public static void showCityPopup(MenuFilialeInfoActivity activity) {
		activity.showCityPopup();
	}

	public static FilialeInfoCityPopup getCityPopup(MenuFilialeInfoActivity activity) {
		return activity.cityPopup;
	}

	private void loadFilialeData() {
		// The config is initialized before the task is queued; the result comes back through
		// onResult with task code 14.
		AppUtils.initConfig(this);
		GetDataService.setCallback(this);
		GetDataService.addTask(new DataServiceTask(14));

	}

	public static ListRequest getListRequest(MenuFilialeInfoActivity activity) {
		return activity.listRequest;
	}

	// 显示选择城市菜单
	private void showCityPopup() {

		// The popup opens as a drop-down under the right button. initCityPopup has already built
		// it during onCreate.
		cityPopup.showAsDropDown(rightButton);
	}

	public static LocationClient getLocationClient(MenuFilialeInfoActivity activity) {
		return activity.locationClient;
	}

	// 初始化选择城市菜单
	private void initCityPopup() {
		// When the registry holds branches, cityList becomes that registry list itself rather than
		// a copy. The popup gets one name per branch in list order with duplicates kept, so
		// branches in cities A, A and B list A, A, B.
		List<String> list = new ArrayList<String>();

		if (BranchRegistry.branches.size() != 0) {
			cityList = BranchRegistry.branches;
		}

		// Popup names are captured here; onResult builds the popup again when branches arrive later.
		for (Branch branch : cityList) {
			list.add(branch.cityName);
		}

		cityPopup = new FilialeInfoCityPopup(this, list);
		cityPopup.setmClosedListener(new CityPopupCloseListener(this));
	}

	public static LoadTask getLoadTask(MenuFilialeInfoActivity activity) {
		return activity.loadTask;
	}

	private void bindEvents() {
		// Once the click listener is set, the right button opens the city popup.
		this.rightButton.setOnClickListener(new RightButtonClickListener(this));

		bindCityListener();
	}

	public static Button getRightButton(MenuFilialeInfoActivity activity) {
		return activity.rightButton;
	}

	private void bindCityListener() {
		// Called again from onResult because initCityPopup builds a new popup that has no select
		// listener yet.
		if (cityPopup != null && cityList != null) {
			cityPopup.setCityListener(new CityPopupSelectListener(this));
		}
	}

	public static Button getCityButton(MenuFilialeInfoActivity activity) {
		return activity.rightButton;
	}

	private void initViews() {
		// The list view and exception area must be found here before onResult or showCityList uses
		// them.
		this.listView = (ListView) findViewById(R.id.lv_filiale_info);
		this.exceptionLayout = (LinearLayout) findViewById(R.id.exception_ll);
	}

	public static Button getSelectCityButton(MenuFilialeInfoActivity activity) {
		return activity.rightButton;
	}

	private void initTopBar() {
		this.titleView = (TextView) findViewById(R.id.topbar_title_tv);
		this.titleView.setText(getString(R.string.menu_filialeInfo_title));

		this.leftButton = (Button) findViewById(R.id.topbar_left_btn);
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setOnClickListener(new LeftButtonClickListener(this));

		// Set up here, before bindEvents and showCityPopup, which both rely on it.
		this.rightButton = (Button) findViewById(R.id.topbar_right_btn);
		this.rightButton.setText(getResources().getString(
				R.string.filiale_into_select_city));
		// TextView.setTextSize(float) takes scaled pixels (sp).
		this.rightButton.setTextSize(16);
		this.rightButton
				.setBackgroundResource(R.drawable.city_pop_btn_off);
		this.rightButton.setVisibility(View.VISIBLE);
	}

	public static DataTask getDataTask(MenuFilialeInfoActivity activity) {
		return activity.dataTask;
	}

	private void layoutListView() {
		// The view is looked up again here because layoutListView runs before initViews assigns
		// the field.
		ListView listView = (ListView) findViewById(R.id.lv_filiale_info);
		RelativeLayout.LayoutParams listViewLayoutParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		listViewLayoutParams.topMargin = DisplayUtil.dpToPx(102);
		listViewLayoutParams.leftMargin = DisplayUtil.dpToPx(15);
		listViewLayoutParams.rightMargin = DisplayUtil.dpToPx(15);
		listViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(15);
	}

	public static CityRequest getCityRequest(MenuFilialeInfoActivity activity) {
		return activity.cityRequest;
	}

	/*
	 * 监听网络请求回调函数
	 */
	@Override
	public void onResult(Object... params) {
		// params must be taskCode, BranchListResponse and status, in that order. A null taskCode or
		// status throws on unboxing.
		int taskCode = (Integer) params[0];
		BranchListResponse response = (BranchListResponse) params[1];
		int status = (Integer) params[2];

		// Only task 14 is handled; results for any other task code are ignored.
		if (taskCode == 14) {
			// The loading indicator is dismissed for every task-14 result, whether it succeeded or
			// failed.
			AppUtils.dismissLoading();

			// Code 100 means the branches are usable. They are appended to whatever cityList
			// already holds, shown, and the popup is rebuilt with its listener.
			if (response != null && response.code == 100) {
				for (Branch branch : response.branches) {
					cityList.add(branch);
				}
				showCityList(cityList);
				initCityPopup();
				bindCityListener();
			}
			// The status is checked apart from the response code. Status 2 or 3 adds empty view
			// kind 8 and status 1 adds kind 0, each time hiding the list. Every such result adds
			// one more view to exceptionLayout.
			if (status == 2) {

				this.listView.setVisibility(View.GONE);
				exceptionLayout.setVisibility(View.VISIBLE);
				exceptionLayout.addView(EmptyViewFactory.create(self, 8));
			}

			if (status == 1) {

				this.listView.setVisibility(View.GONE);
				exceptionLayout.setVisibility(View.VISIBLE);
				exceptionLayout.addView(EmptyViewFactory.create(self, 0));
			}

			if (status == 3) {

				this.listView.setVisibility(View.GONE);
				exceptionLayout.setVisibility(View.VISIBLE);
				exceptionLayout.addView(EmptyViewFactory.create(self, 8));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(TAG, TAG + " onCreate! ");
		setContentView(R.layout.activity_filiale_info);

		// The views and top bar are set up before the popup and bindEvents, which use
		// rightButton and cityPopup.
		this.self = this;

		// 布局视图
		this.layoutListView();

		/* 初始化视图 */
		this.initViews();

		/* 导航栏初始化 */
		this.initTopBar();

		/* 选择城市菜单初始化 */
		this.initCityPopup();

		/* 监听器 */
		this.bindEvents();

		/* 开启定位 */
		this.locationClient = new LocationClient(getApplicationContext());
		// The key is set and the listener registered before start(). start() comes before
		// locateOnce because locateOnce only requests a location from a started client.
		locationClient.setAK(ApplicationManager.baiduMapKey);
		// 注册监听函数
		this.locationClient
				.registerLocationListener(new FilialeLocationListener(this));
		this.locationClient.start();

		// A registry that is already filled is shown at once; otherwise the network load fills
		// cityList later through onResult.
		if (BranchRegistry.branches.size() != 0) {
			this.cityList = BranchRegistry.branches;

			// 显示到数据列表
			this.showCityList(this.cityList);
		} else {
			// 加载门店信息文件
			this.loadFilialeData();
		}

		// 定位中...
		this.locateOnce();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client scans every 5 s until stopped; it must not keep locating after the screen closes.
		this.locationClient.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A pending load is cancelled when the screen is left; a task that is already cancelled is
		// not cancelled again.
		if (this.loadTask != null && !this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
		}
	}

}
