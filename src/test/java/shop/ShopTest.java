/*
 * Covers the branch list with its city filter and map page, the location client's lifecycle, the
 * about-us text, the merchant news list and detail, and suggestions with the my-messages screen,
 * both online and offline. Every screen loads from ShopServer in the background, so the tests use
 * waitFor or idle to let the results reach the main looper. setUp clears the static state the
 * screens share: the current user, the branch registry and the branches screen's last position.
 * tearDown clears the position setting.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AboutUsActivity;
import com.brivovo.wanshida.activity.BaiduMapViewActivity;
import com.brivovo.wanshida.activity.LeaveMessageActivity;
import com.brivovo.wanshida.activity.MechantInfoDetailActivity;
import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;
import com.brivovo.wanshida.activity.MenuSuggestionActivity;
import com.brivovo.wanshida.activity.MerchantNewsActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.UserInfo;

/** Branches, about us, merchant news, suggestions and my messages. */
public class ShopTest extends AppTestBase {

	@Before
	public void setUp() {
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
		// Static state from the previous test is cleared: a leftover user would be sent along with
		// suggestions, and leftover branches would be counted in the list.
		AppUtils.currentUser = null;
		BranchRegistry.branches.clear();
		MenuFilialeInfoActivity.latitude = 0;
		MenuFilialeInfoActivity.longitude = 0;
	}

	@After
	public void tearDown() {
		// LocationClient reads this property on every fix, so a value left set would give later
		// tests a position.
		System.clearProperty("baidu.location");
	}

	private static MenuFilialeInfoActivity openBranches() throws Exception {
		final MenuFilialeInfoActivity a = Robolectric.buildActivity(MenuFilialeInfoActivity.class).setup().get();
		final int all = ShopServer.list("branches").length();
		final ListView list = (ListView) a.findViewById(R.id.lv_filiale_info);
		// The adapter stays null until the branch request answers; the screen is ready only once
		// every server branch is listed.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == all);
		return a;
	}

	@Test
	public void branchesAreListedAndFilteredByCity() throws Exception {
		MenuFilialeInfoActivity a = openBranches();
		ListView list = (ListView) a.findViewById(R.id.lv_filiale_info);
		JSONArray seeded = ShopServer.list("branches");
		// The first branch's city is used as the filter. The set counts the distinct cities the
		// popup must offer, and inCity counts the matching branches; for instance, cities A, B, A
		// give a set of 2 and inCity 2.
		String city = seeded.getJSONObject(0).getString("cityName");
		int inCity = 0;
		java.util.Set<String> cities = new java.util.HashSet<String>();
		for (int i = 0; i < seeded.length(); i++) {
			cities.add(seeded.getJSONObject(i).getString("cityName"));
			inCity += city.equals(seeded.getJSONObject(i).getString("cityName")) ? 1 : 0;
		}

		Button cityButton = (Button) a.findViewById(R.id.topbar_right_btn);
		cityButton.performClick();
		idle();
		// the popup holds the cities of the branches that came from the server
		ListView popup = (ListView) MenuFilialeInfoActivity.getCityPopup(a).getmPopView()
				.findViewById(R.id.lv_filiale_info_city_popup);
		assertEquals(cities.size(), popup.getAdapter().getCount());
		int index = 0;
		// Searches the popup's items for the chosen city, since their order need not follow the
		// server's.
		while (!city.equals(popup.getAdapter().getItem(index))) {
			index++;
		}
		// The click goes to the row view itself, as a tap on that popup row would.
		popup.getAdapter().getView(index, null, popup).performClick();
		idle();

		assertEquals(city, cityButton.getText().toString());
		// After filtering, the list holds exactly the inCity branches, each in the chosen city,
		// and the top-bar button shows that city.
		assertEquals(inCity, list.getAdapter().getCount());
		for (int i = 0; i < inCity; i++) {
			assertEquals(city, ((Branch) list.getAdapter().getItem(i)).cityName);
		}
	}

	@Test
	public void mapShowsTheBranchAndTheDistanceFromTheSetPosition() throws Exception {
		// Set before the screen starts so a fix is available when the screen asks for one.
		System.setProperty("baidu.location", "31.2304,121.4737");
		MenuFilialeInfoActivity a = openBranches();
		idle();
		// The fix reaches the screen's static latitude; the test then checks that the client is no
		// longer started.
		assertEquals(31.2304, MenuFilialeInfoActivity.latitude, 1e-9);
		assertFalse(MenuFilialeInfoActivity.getLocationClient(a).isStarted());

		ListView list = (ListView) a.findViewById(R.id.lv_filiale_info);
		Branch branch = (Branch) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		// The row's map button starts the map screen; that intent is then used to build the map
		// activity, which must show the same branch.
		row.findViewById(R.id.btn_filiale_info_map).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(BaiduMapViewActivity.class.getName(), intent.getComponent().getClassName());

		BaiduMapViewActivity map = Robolectric.buildActivity(BaiduMapViewActivity.class, intent).setup().get();
		assertEquals(branch.getName(), ((TextView) map.findViewById(R.id.map_branch_name)).getText().toString());
		assertEquals(branch.getAddress(), ((TextView) map.findViewById(R.id.map_branch_address)).getText().toString());
		// The position text must include the distance phrase worked out from the set position.
		assertTrue(((TextView) map.findViewById(R.id.map_my_position)).getText().toString().contains("距离约"));
	}

	@Test
	public void leavingTheBranchesStopsLocating() throws Exception {
		// The controller is kept so the lifecycle can be driven to destroy below.
		ActivityController<MenuFilialeInfoActivity> screen = Robolectric.buildActivity(MenuFilialeInfoActivity.class).setup();
		final ListView list = (ListView) screen.get().findViewById(R.id.lv_filiale_info);
		waitFor(() -> list.getAdapter() != null);
		// After pause, stop and destroy the screen's location client must not be left started.
		screen.pause().stop().destroy();
		assertFalse(MenuFilialeInfoActivity.getLocationClient(screen.get()).isStarted());
	}

	@Test
	public void aboutUsShowsTheShopText() throws Exception {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		final TextView content = (TextView) a.findViewById(R.id.about_us_content);
		// The expected text is the server's shopInfo.shopInformation value.
		final String text = ShopServer.state().getJSONObject("shopInfo").getString("shopInformation");
		waitFor(() -> text.equals(content.getText().toString()));
	}

	@Test
	public void everyNewsItemOpensItsDetail() throws Exception {
		final JSONArray news = ShopServer.list("merchantNews");
		// Pads the array ShopServer.list returns, which the screen then loads, to 13 items, each
		// numbered by its index at the time it is added.
		while (news.length() < 13) {
			news.put(new JSONObject().put("title", "动态" + news.length()).put("content", "内容" + news.length()));
		}
		MerchantNewsActivity a = Robolectric.buildActivity(MerchantNewsActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.merchant_news_lv);
		// All 13 items must arrive, not only a first page.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == news.length());

		// the oldest item, past the first ten
		list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
		Intent intent = shadowOf(a).getNextStartedActivity();
		MechantInfoDetailActivity detail = Robolectric.buildActivity(MechantInfoDetailActivity.class, intent).setup().get();
		// The row at position 12 must be array item 0: with 13 items shown newest first, the last
		// row is the oldest.
		JSONObject oldest = news.getJSONObject(0);
		assertEquals(oldest.getString("title"),
				((TextView) detail.findViewById(R.id.tv_mechant_info_title)).getText().toString());
		assertEquals(oldest.getString("content"),
				((TextView) detail.findViewById(R.id.tv_mechant_info_content)).getText().toString());
	}

	@Test
	public void suggestionReachesTheServerAndShowsInMyMessages() throws Exception {
		UserInfo user = new UserInfo();
		user.setUid("8001");
		user.setEmail("diner@example.com");
		AppUtils.currentUser = user;
		// The server needs a user with the same uid as the logged-in user for the suggestion to be
		// accepted under that uid.
		ShopServer.list("users").put(new JSONObject().put("uid", "8001").put("email", "diner@example.com"));

		MenuSuggestionActivity a = Robolectric.buildActivity(MenuSuggestionActivity.class).setup().get();
		((EditText) a.findViewById(R.id.suggestion_et)).setText("馄饨汤可以再淡一点");
		a.findViewById(R.id.suggestion_commit_btn).performClick();
		final JSONArray stored = ShopServer.list("suggestions");
		// The success toast comes after the server's answer; by then the suggestions array holds
		// the one entry and the text field has been cleared.
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, stored.length());
		assertEquals("8001", stored.getJSONObject(0).getString("uid"));
		assertEquals("馄饨汤可以再淡一点", stored.getJSONObject(0).getString("content"));
		assertEquals("", ((EditText) a.findViewById(R.id.suggestion_et)).getText().toString());

		// the shop answers, then the user opens my messages from the top bar
		stored.getJSONObject(0).put("reply", "已转告厨房，谢谢您的建议");
		// The reply is written straight into the stored suggestion, so my messages loads it with
		// the reply. The top-bar button then opens that screen, which hides its own copy of the
		// button.
		a.findViewById(R.id.topbar_right_btn).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		LeaveMessageActivity messages = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
		assertEquals(View.GONE, messages.findViewById(R.id.topbar_right_btn).getVisibility());
		final ListView list = (ListView) messages.findViewById(R.id.leave_msg_lv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("馄饨汤可以再淡一点", ((TextView) row.findViewById(R.id.leave_msg_item_content)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.leave_msg_item_reply)).getText().toString().contains("已转告厨房"));
	}

	@Test
	public void myMessagesOpenedOfflineShowOnceBackOnline() throws Exception {
		UserInfo user = new UserInfo();
		user.setUid("8001");
		AppUtils.currentUser = user;
		// Seeded with an empty reply, so only the content is checked.
		ShopServer.list("suggestions").put(new JSONObject().put("uid", "8001").put("content", "馄饨汤可以再淡一点").put("reply", ""));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored after the offline part.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<LeaveMessageActivity> screen = Robolectric.buildActivity(LeaveMessageActivity.class).setup();
		final ListView list = (ListView) screen.get().findViewById(R.id.leave_msg_lv);
		// With no active network the screen does not fill the list, so the list stays hidden.
		assertEquals(View.GONE, list.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		// Pausing and resuming makes the screen load again now that it is online; the error
		// container must then have no children.
		screen.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.exception_ll)).getChildCount());
	}

	@Test
	public void emptySuggestionIsRefused() throws Exception {
		MenuSuggestionActivity a = Robolectric.buildActivity(MenuSuggestionActivity.class).setup().get();
		((EditText) a.findViewById(R.id.suggestion_et)).setText("   ");
		a.findViewById(R.id.suggestion_commit_btn).performClick();
		// There is no condition to wait on, so a fixed pause followed by idle() gives any posted
		// work time to show.
		Thread.sleep(200);
		idle();
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		// The blank text is refused locally: nothing reaches the server, and the button stays
		// clickable for another try.
		assertEquals(0, ShopServer.list("suggestions").length());
		assertTrue(a.findViewById(R.id.suggestion_commit_btn).isClickable());
	}
}
