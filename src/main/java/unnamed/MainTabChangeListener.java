/*
 * Swaps the visible fragment when the main tab changes. It opens one transaction and stores it on
 * MainTabFragment through setTransaction. It hides each of the five tab fragments that exists,
 * calls the show method matching the new tab id, and then commits that same transaction.
 */
package unnamed;

import android.widget.TabHost.OnTabChangeListener;

import com.brivovo.wanshida.activity.MainTabFragment;

/**
 * Title: MainTabChangeListener<br>
 * Description: 主选项卡内容改变监听器<br>
 */
public class MainTabChangeListener implements OnTabChangeListener {
	
	final MainTabFragment fragment;
	
	public MainTabChangeListener(MainTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(String tabId) {
		Logger.debug(tabId, "onTabChanged   " + tabId);
		/** 初始化事务 **/
		MainTabFragment.setTransaction(fragment, MainTabFragment.getTabFragmentManager(fragment).beginTransaction());
		/** 隐藏所有fragment **/
		/** 预定 **/
		if (MainTabFragment.getProductFragment(fragment) != null) {
			MainTabFragment.getTransaction(fragment).hide(MainTabFragment.getProductFragment(fragment));
		}
		/** 菜单 **/
		if (MainTabFragment.getMenuFragment(fragment) != null) {
			MainTabFragment.getTransaction(fragment).hide(MainTabFragment.getMenuFragment(fragment));
		}
		/** 我 **/
		if (MainTabFragment.getMyselfFragment(fragment) != null) {
			MainTabFragment.getTransaction(fragment).hide(MainTabFragment.getMyselfFragment(fragment));
		}
		/** 更多 **/
		if (MainTabFragment.getMoreFragment(fragment) != null) {
			MainTabFragment.getTransaction(fragment).hide(MainTabFragment.getMoreFragment(fragment));
		}
		/** 礼券 **/
		if (MainTabFragment.getGiftFragment(fragment) != null) {
			MainTabFragment.getTransaction(fragment).hide(MainTabFragment.getGiftFragment(fragment));
		}
		/** 根据tab显示相应的fragment **/
		/** 首页 **/
		if (tabId.equalsIgnoreCase("index")) {
			fragment.showIndexTab();
		}
		/** 菜单 **/
		else if (tabId.equalsIgnoreCase("menu")) {
			fragment.showMenuTab(); 
		}
		/** 我 **/
		else if (tabId.equalsIgnoreCase("myself")) {
			fragment.showMyselfTab();
		}
		/** 更多 **/
		else if (tabId.equalsIgnoreCase("more")) {
			fragment.showMoreTab();
		}
		/** 礼券 **/
		else if (tabId.equalsIgnoreCase("gift")) {
			fragment.showGiftTab();
		}
		// commitAllowingStateLoss lets the switch commit even after the activity's state has been
		// saved, at the cost of losing the change if that state is restored.
		MainTabFragment.getTransaction(fragment).commitAllowingStateLoss();
	}
	
}
