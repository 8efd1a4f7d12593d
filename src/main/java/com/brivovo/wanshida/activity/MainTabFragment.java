/*
 * Runs the app's main screen: a TabHost with five tabs whose own content is only a placeholder,
 * while the page the user sees is a fragment placed in the realtabcontent container. onCreate
 * registers a receiver for three actions, builds the tab indicator views, sets up the TabHost,
 * attaches a MainTabChangeListener, adds the tabs and selects the first one. Each show method
 * creates its fragment on first use and shows it afterwards. They all write into the shared
 * transaction field, so whoever opens that transaction through setTransaction must also commit it.
 * The back key opens an exit confirmation, and static accessors expose the private fields to code
 * outside the class.
 */
package com.brivovo.wanshida.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.MainTabBroadcastReceiver;
import unnamed.MainTabChangeListener;
import unnamed.MainTabExitListener;
import unnamed.TabContentFactory;

/**
 * 
 * @Title: MainTabFragment
 * @Description:主activity
 * 
 * 
 */
public class MainTabFragment extends BaseActivity {
	/**
	 * Used as the log tag and returned by getTag.
	 */
	private final String tag = MainTabFragment.class.getSimpleName();

	/**
	 * Every fragment page is added to, shown in or removed from the realtabcontent container
	 * through this manager.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * The show methods only queue operations on this transaction and never commit it; it must be
	 * non-null before any of them runs.
	 */
	private FragmentTransaction transaction;

	/**
	 * Each page fragment stays null until its show method first creates it; backToIndex sets
	 * productFragment back to null to force a new one.
	 */
	private ProductFragment productFragment;
	private MenuFragment menuFragment;
	private GiftFragment giftFragment;
	private MyselfFragment myselfFragment;
	private MoreFragment moreFragment;
 
	private TabHost tabHost;
	private TabWidget tabWidget;
	private RelativeLayout indexTabView;
	private RelativeLayout menuTabView;
	private RelativeLayout userTabView;
	private RelativeLayout moreTabView;
	private RelativeLayout giftTabView;

	private Activity activity;

	private BroadcastReceiver actionReceiver;

	public static FragmentManager getTabFragmentManager(MainTabFragment fragment) {
		return fragment.fragmentManager;
	}

	/**
	 * Stores the transaction and returns the same object, so a caller can keep queuing operations
	 * on it and then commit it.
	 */
	public static FragmentTransaction setTransaction(MainTabFragment fragment, FragmentTransaction transaction) {
		fragment.transaction = transaction;
		return transaction;
	}

	public static ProductFragment getProductFragment(MainTabFragment fragment) {
		return fragment.productFragment;
	}

	public static FragmentTransaction getTransaction(MainTabFragment fragment) {
		return fragment.transaction;
	}

	public static MenuFragment getMenuFragment(MainTabFragment fragment) {
		return fragment.menuFragment;
	}

	public static MyselfFragment getMyselfFragment(MainTabFragment fragment) {
		return fragment.myselfFragment;
	}

	public static MoreFragment getMoreFragment(MainTabFragment fragment) {
		return fragment.moreFragment;
	}

	public static GiftFragment getGiftFragment(MainTabFragment fragment) {
		return fragment.giftFragment;
	}

	public static String getTag(MainTabFragment fragment) {
		return fragment.tag;
	}

	public static TabHost getTabHost(MainTabFragment fragment) {
		return fragment.tabHost;
	}

	public static Activity getActivity(MainTabFragment fragment) {
		return fragment.activity;
	}

	/**
	 * 重新加载首页并切回首页
	 */
	private void backToIndex() {
		// Opens its own transaction, removes the current index page and nulls the field, so that
		// showIndexTab adds a brand new ProductFragment under the tag "index" in the same
		// transaction. The remove and the add therefore apply together in one commit.
		transaction = fragmentManager.beginTransaction();
		transaction.remove(productFragment);
		productFragment = null;
		showIndexTab();

		// commitAllowingStateLoss lets the change go through even if the activity state has
		// already been saved, which can be the case when this runs from onNewIntent.
		transaction.commitAllowingStateLoss();

		// Tab 0 is the "index" tab because addTabs adds it first.
		tabHost.setCurrentTab(0);
	}

	public void showMenuTab() {
		// The first call adds a new fragment under the tag "menu", and later calls only show it.
		// Nothing here hides the other pages, so hiding them is left to whoever builds the
		// transaction.
		if (menuFragment == null) {
			menuFragment = new MenuFragment();
			transaction.add(R.id.realtabcontent, menuFragment, "menu");
		} else {
			transaction.show(menuFragment);
		}
	}

	/**
	 * 显示礼品页
	 */
	public void showGiftTab() {
		if (giftFragment == null) {
			giftFragment = new GiftFragment();
			transaction.add(R.id.realtabcontent, giftFragment, "gift");
		} else {
			transaction.show(giftFragment);
		}
	}

	/**
	 * 显示首页
	 */
	public void showIndexTab() {
		if (productFragment == null) {
			productFragment = new ProductFragment();
			transaction.add(R.id.realtabcontent, productFragment, "index");
		} else {
			transaction.show(productFragment);
		}
	}

	/**
	 * 显示个人中心
	 */
	public void showMyselfTab() {
		if (myselfFragment == null) {
			myselfFragment = new MyselfFragment();
			transaction.add(R.id.realtabcontent, myselfFragment, "myself");
		} else {
			transaction.show(myselfFragment);
		}
	}

	public void showMoreTab() {
		if (moreFragment == null) {
			moreFragment = new MoreFragment();
			transaction.add(R.id.realtabcontent, moreFragment, "more");
		} else {
			transaction.show(moreFragment);
		}
	}

	public void showExitDialog(Context context) {
		// The dialog shows the exit question, and its MainTabExitListener is bound to this
		// activity.
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.create(this, "确定要退出吗？", new MainTabExitListener(this)).show();
	}

	public void saveLoginState() {
		// Saves the login flag in the "user_info_sp" preferences. When logged in, it also writes
		// the user id and saves the user's info through AppDatabaseHelper. When logged out, only
		// hasLogin is set to false and any earlier userid is left in place. commit writes
		// synchronously.
		SharedPreferences prefs = getSharedPreferences("user_info_sp", MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		if (AppUtils.currentUser != null) {// 如果当前用户登录了
			Logger.info(tag, "用户是登录状态，存储用户信息...");
			editor.putBoolean("hasLogin", true);
			editor.putString("userid", AppUtils.currentUser.getUid());

			new AppDatabaseHelper(this).saveUserInfo();

		} else { // 如果当前用户没有登录
			Logger.info(tag, "用户是注销状态...");
			editor.putBoolean("hasLogin", false);
		}
		editor.commit();
	}

	public void initTabViews() {

		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// This is the TabWidget found as the second child of the TabHost's first LinearLayout,
		// which relies on the maintab_fragment layout. It serves only as the parent when inflating
		// the indicators, so their layout params resolve against it.
		TabWidget tabs = (TabWidget) ((LinearLayout) tabHost.getChildAt(0)).getChildAt(1);

		// 估算tab的高度
		int tabHeight = (int) (98.0F / (640.0F / AppUtils.getScreenWidth(this)));
		// Scales a 98 px tab on a 640 px wide design to the real screen width. For example, on a
		// 1080 px screen, 640/1080 ≈ 0.593 and 98/0.593 ≈ 165.4, which the int cast truncates to
		// 165 px.
		tabWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));

		// In tab_indicator, child 0 must be the ImageView and child 1 the TextView, because the
		// casts below depend on that order.
		indexTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
		TextView indexTextView = (TextView) indexTabView.getChildAt(1);
		((ImageView) indexTabView.getChildAt(0)).setImageResource(R.drawable.xml_page3);
		// activity must be assigned before this method runs; onCreate sets it first.
		indexTextView.setText(activity.getString(R.string.main_tabbar_index));
		indexTabView.setGravity(Gravity.BOTTOM);

		menuTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
		TextView menuTextView = (TextView) menuTabView.getChildAt(1);
		((ImageView) menuTabView.getChildAt(0)).setImageResource(R.drawable.xml_page1);
		menuTextView.setText(activity.getString(R.string.main_tabbar_menu));
		menuTabView.setGravity(Gravity.BOTTOM);

		userTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
		TextView userTextView = (TextView) userTabView.getChildAt(1);
		((ImageView) userTabView.getChildAt(0)).setImageResource(R.drawable.xml_page4);
		userTextView.setText(activity.getString(R.string.main_tabbar_user));
		userTabView.setGravity(Gravity.BOTTOM);

		moreTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
		TextView moreTextView = (TextView) moreTabView.getChildAt(1);
		((ImageView) moreTabView.getChildAt(0)).setImageResource(R.drawable.xml_page5);
		moreTextView.setText(activity.getString(R.string.main_tabbar_more));
		moreTabView.setGravity(Gravity.BOTTOM);

		// The gift indicator gets only an icon, and its text view keeps whatever the layout
		// inflates.
		giftTabView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
		((ImageView) giftTabView.getChildAt(0)).setImageResource(R.drawable.xml_page2);
		giftTabView.setGravity(Gravity.BOTTOM);
	}

	public void addTabs() {
		// The order of the addTab calls fixes the tab indexes: index 0, menu 1, myself 2, more 3,
		// gift 4. The spec tags match the fragment tags used by the show methods. Each
		// TabContentFactory supplies only placeholder content.
		TabHost.TabSpec indexSpec = tabHost.newTabSpec("index");
		indexSpec.setIndicator(indexTabView);
		indexSpec.setContent(new TabContentFactory(getBaseContext())); // 加入一个tabspec
		tabHost.addTab(indexSpec);

		TabHost.TabSpec menuSpec = tabHost.newTabSpec("menu");
		menuSpec.setIndicator(menuTabView);
		menuSpec.setContent(new TabContentFactory(getBaseContext())); // 加入一个tabspec
		tabHost.addTab(menuSpec);

		TabHost.TabSpec myselfSpec = tabHost.newTabSpec("myself");
		myselfSpec.setIndicator(userTabView);
		myselfSpec.setContent(new TabContentFactory(getBaseContext()));
		tabHost.addTab(myselfSpec);

		TabHost.TabSpec moreSpec = tabHost.newTabSpec("more");
		moreSpec.setIndicator(moreTabView);
		moreSpec.setContent(new TabContentFactory(getBaseContext()));
		tabHost.addTab(moreSpec);

		TabHost.TabSpec giftSpec = tabHost.newTabSpec("gift");
		giftSpec.setIndicator(giftTabView);
		giftSpec.setContent(new TabContentFactory(getBaseContext())); // 加入一个tabspec
		tabHost.addTab(giftSpec);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info(tag, "on new intent");
		// A missing extra defaults to -1, so only tab_index 0 together with fresh=true rebuilds
		// the index page; every other intent changes nothing here.
		int tabIndex = intent.getIntExtra("tab_index", -1);

		// 从登入页面返回
		if (tabIndex == 0) {
			boolean fresh = intent.getBooleanExtra("fresh", false);
			if (fresh) {
				backToIndex();
			}
		}

		super.onNewIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The support library's saved fragment state is removed before super.onCreate restores it.
		// Old fragments therefore do not come back without being referenced by this activity's
		// fields, and the show methods create new ones.
		if (savedInstanceState != null) {
			System.out.println(savedInstanceState.toString());
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		Logger.info(tag, "MainTabFragment onCreate");

		setContentView(R.layout.maintab_fragment);
		activity = this;
		ApplicationManager.getInstance().addActivity(activity);

		// The receiver listens only for these three actions; onDestroy unregisters it.
		actionReceiver = new MainTabBroadcastReceiver(this);
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("fromLoginActivityBack");
		actionFilter.addAction("fromIntegralDetail");
		actionFilter.addAction("fromReserveCompleteToDetail");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 14 refuses an app receiver registered without this flag
			registerReceiver(actionReceiver, actionFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, actionFilter);
		}

		// The indicator views must exist before addTabs uses them, and tabHost.setup() must run
		// before any addTab, as TabHost requires.
		this.initTabViews();
		
		this.tabHost.setup(); // 初始化TabHost容器

		MainTabChangeListener listener = new MainTabChangeListener(this);
		this.tabHost.setOnTabChangedListener(listener);

		this.addTabs();
		tabHost.setCurrentTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("mainTabFragment_onResume");
	}

	@Override
	protected void onDestroy() {
		Logger.info(tag, this.tag + " onDestory");
		// 释放资源，移除广播接收器
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	/**
	 * 恢复activity状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only delegates to the default restore, which now runs without the fragment state removed
		// in onCreate.
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 按键弹出Dialog
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled;
		// Back is always consumed and only opens the exit dialog, so leaving is up to that
		// dialog's listener; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.showExitDialog(this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
