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
		// Each change hides every fragment created so far in a fresh transaction, then calls the
		// show method for tabId. Null checks skip fragments not yet created.
		Logger.debug(tabId, "onTabChanged   " + tabId);
		/** 初始化事务 **/
		MainTabFragment.setTransaction(fragment, MainTabFragment.fragmentManagerOf(fragment).beginTransaction());
		/** 隐藏所有fragment **/
		/** 预定 **/
		if (MainTabFragment.productFragmentOf(fragment) != null) {
			MainTabFragment.transactionOf(fragment).hide(MainTabFragment.productFragmentOf(fragment));
		}
		/** 菜单 **/
		if (MainTabFragment.menuFragmentOf(fragment) != null) {
			MainTabFragment.transactionOf(fragment).hide(MainTabFragment.menuFragmentOf(fragment));
		}
		/** 我 **/
		if (MainTabFragment.myselfFragmentOf(fragment) != null) {
			MainTabFragment.transactionOf(fragment).hide(MainTabFragment.myselfFragmentOf(fragment));
		}
		/** 更多 **/
		if (MainTabFragment.moreFragmentOf(fragment) != null) {
			MainTabFragment.transactionOf(fragment).hide(MainTabFragment.moreFragmentOf(fragment));
		}
		/** 礼券 **/
		if (MainTabFragment.giftFragmentOf(fragment) != null) {
			MainTabFragment.transactionOf(fragment).hide(MainTabFragment.giftFragmentOf(fragment));
		}
		/** 根据tab显示相应的fragment **/
		/** 首页 **/
		if (tabId.equalsIgnoreCase("index")) {
			// Matching ignores case. An unknown tabId leaves everything hidden.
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
		// commitAllowingStateLoss allows committing after state is saved, but the change can be
		// lost if that state is restored.
		MainTabFragment.transactionOf(fragment).commitAllowingStateLoss();
	}
	
}
