/*
 * Starts a fresh gift search from the button. It reads the trimmed keyword, then checks it against
 * the login state and the search scope shown as text in the pop view. It sets the points limit,
 * clears the gift list and its adapter, and resets paging to page 1 with a zero count. Then it
 * shows loading and calls searchGifts. A failed check shows a toast and returns before any state
 * is reset.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftSearchActivity;

public class GiftSearchButtonClickListener implements OnClickListener {
	
	final GiftSearchActivity activity;
	
	public GiftSearchButtonClickListener(GiftSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		GiftSearchActivity.setKeyword(activity, GiftSearchActivity.getSearchEdit(activity).getText().toString().trim());
		if (AppUtils.currentUser == null) {
			String searchScope = GiftSearchActivity.getPopView(activity).getText().toString();
			// With no user logged in, the pop2 scope is refused outright; any other scope still
			// needs a non-empty keyword.
			if (searchScope.equals(activity.getString(R.string.gift_search_pop2))) {
				AppUtils.showToast(activity, "您还没有登录哦");
				return;
			}
			if (GiftSearchActivity.getKeyword(activity).equals("")) {
				AppUtils.showToast(activity, "请输入搜索关键词");
				return;
			}
			GiftSearchActivity.setIntegralCount(activity, -1);
		} else {
			String searchScope = GiftSearchActivity.getPopView(activity).getText().toString();
			// With a user, only the pop1 scope requires a keyword; other scopes may search with an
			// empty one.
			if (searchScope.equals(activity.getString(R.string.gift_search_pop1))) {
				if (GiftSearchActivity.getKeyword(activity).equals("")) {
					AppUtils.showToast(activity, "请输入搜索关键词");
					return;
				}
			}
			searchScope = GiftSearchActivity.getPopView(activity).getText().toString();
			// The limit is -1 whenever no user is logged in; with a user it is -1 only for the
			// pop1 scope, otherwise the user's own points.
			GiftSearchActivity.setIntegralCount(
					activity,
					searchScope.equals(activity.getString(R.string.gift_search_pop1)) ? -1
							: AppUtils.currentUser.getIntegral());
		}
		GiftSearchActivity.getGiftList(activity).clear();
		GiftSearchActivity.getAdapter(activity).notifyDataSetChanged();
		GiftSearchActivity.setPageIndex(activity, 1);
		GiftSearchActivity.setWooGiftCount(activity, 0);
		AppUtils.showLoading(activity);
		activity.searchGifts();
	}
	
}
