/*
 * Shows a banner pager above an expandable product list and loads both through GetDataService.
 * When the activity is created it finds its views on the host activity. It then either queues a
 * class-list request (type 1) when the network is up, or shows a no-network dialog and runs
 * OfflineTask at once. onResult sends type 1 to ListTask or OfflineTask and type 0 to AdLoadTask
 * or BannerFallbackTask; requestHome, which queues type 0, is reached only through runRequestHome.
 * Lifecycle methods keep pageVisible and resumed current and restart the delayed scroll message,
 * and the public static accessors give the handler, listener and task classes the private state.
 */
package com.brivovo.wanshida.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseFragment;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.PagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ProductFragmentTouchListener;
import unnamed.GroupExpandListener;
import unnamed.GroupClickListener;
import unnamed.ChildClickListener;
import unnamed.SetupHandler;
import unnamed.AdLoadHandler;
import unnamed.PageSwitchHandler;
import unnamed.AdLoadTask;
import unnamed.BannerFallbackTask;
import unnamed.OfflineTask;
import unnamed.ListTask;
import unnamed.AdScrollHandler;
import unnamed.AdPagerAdapter;
import unnamed.ExpandableAdapter;
import unnamed.NetworkUtil;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;
import unnamed.ConfirmDialog;
import unnamed.AppDatabaseHelper;
import unnamed.ImageLoader;

/**
 * Hosts the banner pager and the expandable product list. Results from GetDataService come back
 * through onResult(). The static accessors at the bottom give the handler and listener classes
 * access to private state.
 */
@SuppressLint("HandlerLeak")
public class ProductFragment extends BaseFragment implements ResultCallback {

	private Activity activity;
	private ExpandableListView listView;
	private ExpandableAdapter expandableAdapter;

	private ImageLoader imageLoader;
	/**
	 * Created empty in onActivityCreated and given to ExpandableAdapter in setupExpandableList;
	 * other classes reach it through getGroupList.
	 */
	private ArrayList groupList;
	private View headerView;
	private FrameLayout adLayout;
	private ViewPager viewPager;
	private PagerIndicator pagerIndicator;
	private TextView picTitleView;
	private ArrayList bannerList;
	private List picList;
	private AppDatabaseHelper dataLoader;

	/**
	 * Position of the current banner page. It starts at 0 in onActivityCreated and is kept in
	 * 0..picList.size()-1 by advanceCounter.
	 */
	private AtomicInteger pageCounter;

	private ProductFragment fragment;
	private final String tag = ProductFragment.class.getSimpleName();

	private TextView titleView;
	private final String defaultText = "";
	private BannerFallbackTask bannerFallbackTask;
	private OfflineTask offlineTask;
	private ListTask listTask;
	private AdLoadTask bannerTask;
	/**
	 * Sent as the "pageIndex" request parameter; nothing in this class moves it off 1.
	 */
	private int pageIndex = 1;
	private AdScrollHandler delayHandler;
	private AdPagerAdapter pictureAdapter;
	/**
	 * False while the fragment is hidden or paused, true again after onResume or when shown; other
	 * classes read it through isPageVisible.
	 */
	private boolean pageVisible = true;
	private ArrayList classList;

	private ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(
			this);

	private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(
			this);
	/**
	 * Both handlers are built with the fragment itself at construction time, before
	 * onActivityCreated fills in activity and the views.
	 */
	public Handler setupHandler = new SetupHandler(this);
	public Handler adLoadHandler = new AdLoadHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info(tag, "ProductFragment onActivityCreated!");
		// The activity must be captured first, because initViews, the network check and the
		// dialogs all go through it.
		activity = this.getActivity();
		ApplicationManager.getInstance().addActivity(activity);
		pageCounter = new AtomicInteger(0);
		Logger.debug(tag, activity.getClass().getName());
		fragment = this;
		imageLoader = new ImageLoader();
		groupList = new ArrayList();
		bannerList = new ArrayList();
		// Views are bound before any request is queued, so listView and viewPager exist by the
		// time a result reaches the tasks.
		initViews();
		// With a network, requestClasses shows the loading dialog and waits for onResult. Without
		// one, the loading dialog is dismissed and the class list is built offline right away.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			requestClasses();
		} else {
			AppUtils.dismissLoading();
			new ConfirmDialog().create(activity, activity.getString(R.string.no_network), null).show();
			// 离线模式
			offlineTask = new OfflineTask(this, null);
			offlineTask.execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.product_fragment, container,
				false);
	}

	/**
	 * 获取数据
	 */
	private void requestClasses() {
		AppUtils.showLoadingDialog(activity, "正在获取数据...");
		// This fragment is registered as the listener before the task is queued, so the result is
		// delivered to onResult().
		GetDataService.setCallback(fragment);
		Map params = new HashMap();
		params.put("pageIndex", String.valueOf(pageIndex));
		GetDataService.addTask(new DataServiceTask(1, params));
	}

	private void requestHome() {
		// Takes no parameters. The answer arrives in onResult() as type 0.
		GetDataService.setCallback(fragment);
		GetDataService.addTask(new DataServiceTask(0));
	}

	@Override
	public void onResult(Object... params) {
		Logger.debug(tag, "refresh");
		// params[0] is the request type given to DataServiceTask: 0 for the banner list and 1 for
		// the class list. params[1] carries the list. A null or empty list starts the fallback
		// task instead of the normal one.
		switch ((Integer) params[0]) {
		case 0:
			try {
				bannerList = (ArrayList) params[1];
				if (bannerList != null && bannerList.size() > 0) {
					bannerTask = new AdLoadTask(this, null);
					bannerTask.execute();
				} else {
					bannerFallbackTask = new BannerFallbackTask(this, null);
					bannerFallbackTask.execute();
				}
			} catch (Exception e) {
			}
			break;
		case 1:
			classList = (ArrayList) params[1];
			if (classList != null && classList.size() > 0) {
				listTask = new ListTask(this, null);
				listTask.execute();
			} else {
				offlineTask = new OfflineTask(this, null);
				offlineTask.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Steps the banner position forward and wraps it past the last picture. With three pictures:
	 * 0→1, 1→2, 2→3, and since 3 > 2 it subtracts 3 back to 0. picList must already be set through
	 * setPicList.
	 */
	private void advanceCounter() {
		pageCounter.incrementAndGet();
		int size = picList.size();
		if (pageCounter.get() > size - 1) {
			pageCounter.getAndAdd(-size);
		}
	}

	/**
	 * The third constructor argument is a tenth of the screen height after integer division, so a
	 * 1280-pixel screen passes 128.
	 */
	private void setupExpandableList() {
		expandableAdapter = new ExpandableAdapter(activity, groupList,
				AppUtils.getScreenHeight(activity) / 10);
		listView.setAdapter(expandableAdapter);
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
	}

	/**
	 * Views are looked up on the host activity, not on this fragment's own view, so the layout
	 * must already be attached, as it is by onActivityCreated.
	 */
	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.product_title_tv);
		titleView.setText(getString(R.string.index_fragment_title));
		picTitleView = (TextView) activity
				.findViewById(R.id.product_pic_title_tv);
		pagerIndicator = (PagerIndicator) getActivity().findViewById(
				R.id.pagerIndicator_picIndex);
		viewPager = (ViewPager) activity.findViewById(R.id.product_viewpager);
		adLayout = (FrameLayout) activity.findViewById(R.id.product_ad_fl);
		// The ad area is made half as tall as the screen is wide; for example, 720 gives 360. The
		// default layout size is kept when the width reads as 0.
		if (AppUtils.getScreenWidth(activity) != 0) {
			adLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					AppUtils.getScreenWidth(activity) / 2));
		}
		listView = (ExpandableListView) activity
				.findViewById(R.id.product_fragment_expandablelistview);
		listView.getId();
		listView.setOnChildClickListener(childClickListener);
		listView.setOnGroupClickListener(groupClickListener);
		titleView = (TextView) activity.findViewById(R.id.product_title_tv);
		// Touches on the pager go to ProductFragmentTouchListener, which receives the fragment.
		viewPager.setOnTouchListener(new ProductFragmentTouchListener(this));
	}

	@Override
	public void onDestroy() {
		// Its waiting scroll message is dropped, and it is cleared first so that a later onResume
		// cannot queue another one.
		if (delayHandler != null) {
			delayHandler.removeMessages(0);
		}
		delayHandler = null;

		// Each task field is set only on the path that started it, so a null check comes before
		// each cancel(true).
		if (bannerFallbackTask != null) {
			bannerFallbackTask.cancel(true);
		}
		if (offlineTask != null) {
			offlineTask.cancel(true);
		}
		if (listTask != null) {
			listTask.cancel(true);
		}
		if (bannerTask != null) {
			bannerTask.cancel(true);
		}
		pictureAdapter = null;
		listView = null;
		expandableAdapter = null;
		groupList = null;
		classList = null;
		bannerList = null;
		System.gc();
		super.onDestroy();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Kept as the inverse of hidden, so a hidden fragment reports not visible.
		pageVisible = !hidden;
	}

	/**
	 * True only between onResume and onPause; other classes read it through isFragmentResumed.
	 */
	private boolean resumed = false;
	/**
	 * Delay in milliseconds before the scroll message that onResume posts; also readable through
	 * getScrollIntervalMs.
	 */
	private int scrollIntervalMs = 5000;

	@Override
	public void onPause() {
		pageVisible = false;
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		pageVisible = true;
		// delayHandler is null until setDelayHandler supplies one and again after onDestroy.
		// Removing message 0 before posting it leaves a single pending scroll message, even across
		// repeated resumes.
		if (delayHandler != null) {
			delayHandler.removeMessages(0);
			delayHandler.sendEmptyMessageDelayed(0, scrollIntervalMs);
		}
	}

	/**
	 * Final handler bound to the fragment and handed out through getAutoScrollHandler.
	 */
	private final Handler autoScrollHandler = new PageSwitchHandler(this);

	/**
	 * Each static setter stores the value on the given fragment and returns it, so a caller can
	 * assign and use the value in one expression.
	 */
	public static View setHeaderView(ProductFragment fragment, View headerView) {
		fragment.headerView = headerView;
		return headerView;
	}

	public static ArrayList setBannerList(ProductFragment fragment,
			ArrayList bannerList) {
		fragment.bannerList = bannerList;
		return bannerList;
	}

	public static List setPicList(ProductFragment fragment, List picList) {
		fragment.picList = picList;
		return picList;
	}

	/**
	 * Replacing the counter object means anyone still holding the old AtomicInteger stops seeing
	 * advanceCounter's changes.
	 */
	public static AtomicInteger setPageCounter(ProductFragment fragment,
			AtomicInteger pageCounter) {
		fragment.pageCounter = pageCounter;
		return pageCounter;
	}

	public static BannerFallbackTask setBannerFallbackTask(
			ProductFragment fragment, BannerFallbackTask bannerFallbackTask) {
		fragment.bannerFallbackTask = bannerFallbackTask;
		return bannerFallbackTask;
	}

	public static AdScrollHandler setDelayHandler(ProductFragment fragment,
			AdScrollHandler delayHandler) {
		fragment.delayHandler = delayHandler;
		return delayHandler;
	}

	public static AdPagerAdapter setPictureAdapter(ProductFragment fragment,
			AdPagerAdapter pictureAdapter) {
		fragment.pictureAdapter = pictureAdapter;
		return pictureAdapter;
	}

	public static ExpandableAdapter getExpandableAdapter(ProductFragment fragment) {
		return fragment.expandableAdapter;
	}

	public static AppDatabaseHelper setDataLoader(ProductFragment fragment,
			AppDatabaseHelper dataLoader) {
		fragment.dataLoader = dataLoader;
		return dataLoader;
	}

	public static boolean setPageVisible(ProductFragment fragment,
			boolean pageVisible) {
		fragment.pageVisible = pageVisible;
		return pageVisible;
	}

	public static ExpandableListView getListView(ProductFragment fragment) {
		return fragment.listView;
	}

	public static ArrayList setClassList(ProductFragment fragment,
			ArrayList classList) {
		fragment.classList = classList;
		return classList;
	}

	public static Activity getHostActivity(ProductFragment fragment) {
		return fragment.activity;
	}

	public static ViewPager getViewPager(ProductFragment fragment) {
		return fragment.viewPager;
	}

	public static PagerIndicator getPagerIndicator(ProductFragment fragment) {
		return fragment.pagerIndicator;
	}

	public static ArrayList getBannerList(ProductFragment fragment) {
		return fragment.bannerList;
	}

	public static TextView getPicTitleView(ProductFragment fragment) {
		return fragment.picTitleView;
	}

	public static View getHeaderView(ProductFragment fragment) {
		return fragment.headerView;
	}

	public static ImageLoader getImageLoader(ProductFragment fragment) {
		return fragment.imageLoader;
	}

	public static String getLogTag(ProductFragment fragment) {
		return fragment.tag;
	}

	public static List getPicList(ProductFragment fragment) {
		return fragment.picList;
	}

	public static AdPagerAdapter getPictureAdapter(ProductFragment fragment) {
		return fragment.pictureAdapter;
	}

	public static int getScrollIntervalMs(ProductFragment fragment) {
		return fragment.scrollIntervalMs;
	}

	public static AdScrollHandler getDelayHandler(ProductFragment fragment) {
		return fragment.delayHandler;
	}

	public static boolean isPageVisible(ProductFragment fragment) {
		return fragment.pageVisible;
	}

	public static AtomicInteger getPageCounter(ProductFragment fragment) {
		return fragment.pageCounter;
	}

	public static Handler getAutoScrollHandler(ProductFragment fragment) {
		return fragment.autoScrollHandler;
	}

	/**
	 * Runs the private advanceCounter, so it needs picList set first.
	 */
	public static void runAdvanceCounter(ProductFragment fragment) {
		fragment.advanceCounter();
	}

	public static boolean isFragmentResumed(ProductFragment fragment) {
		return fragment.resumed;
	}

	public static AppDatabaseHelper getDataLoader(ProductFragment fragment) {
		return fragment.dataLoader;
	}

	public static ArrayList getClassList(ProductFragment fragment) {
		return fragment.classList;
	}

	public static ArrayList getGroupList(ProductFragment fragment) {
		return fragment.groupList;
	}

	/**
	 * Runs the private setupExpandableList; groupList and listView must already exist.
	 */
	public static void runSetupExpandableList(ProductFragment fragment) {
		fragment.setupExpandableList();
	}

	/**
	 * The only path in this class to requestHome, which queues the type 0 banner request.
	 */
	public static void runRequestHome(ProductFragment fragment) {
		fragment.requestHome();
	}

	public static BannerFallbackTask getBannerFallbackTask(
			ProductFragment fragment) {
		return fragment.bannerFallbackTask;
	}
}
