/*
 * Robolectric tests of the points-gift screens against the in-process ShopServer: the gift tab,
 * category lists with paging and pull-to-refresh, search, exchange and its refusals, gift orders
 * and the points detail. setUp resets the config, sets the project dir to the app's cache dir,
 * recreates the database, clears the session and serviceRunning, and registers exactly one branch.
 * login seeds a server user and a session holding the same points; book walks from the detail
 * screen through the order form to the confirm dialog. rows counts data rows only, so header and
 * footer views do not change the numbers.
 */
package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftBookActivity;
import com.brivovo.wanshida.activity.GiftDetailActivity;
import com.brivovo.wanshida.activity.GiftFragment;
import com.brivovo.wanshida.activity.GiftListActivity;
import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.activity.GiftSearchActivity;
import com.brivovo.wanshida.activity.IntegralDetailActivity;
import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.custom.BaseActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppConfig;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.CryptoUtils;
import unnamed.UserInfo;

/** Gifts for points: the gift tab, lists, search, exchange, my gift orders and the points detail. */
public class GiftsTest extends AppTestBase {

	/**
	 * Used to read the local extra-info table after the points detail has loaded.
	 */
	private AppDatabaseHelper helper;

	/** Hosts the gift tab the way the main screen does: the fragment in the screen's content. */
	public static class GiftTabHost extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			// The fragment transaction finds its container by id, so the FrameLayout needs one;
			// generateViewId gives an id not used by other views.
			content.setId(View.generateViewId());
			setContentView(content);
			getSupportFragmentManager().beginTransaction().add(content.getId(), new GiftFragment(), "gift").commit();
		}
	}

	@Before
	public void setUp() throws Exception {
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
		AppConfig.setProjectDir(RuntimeEnvironment.getApplication().getCacheDir().getPath());
		helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
		helper.deleteDatabaseFile();
		helper.copyDatabase();
		AppUtils.currentUser = null;
		AppUtils.serviceRunning = false;
		// BranchRegistry is static, so it is cleared and given exactly one branch; item 0 of the
		// branch picker in book is then branch "7", which the exchange test finds on the stored
		// order.
		BranchRegistry.branches.clear();
		BranchRegistry.branches.add(new Branch("7", "上海", "人民广场店", "南京路1号", "021-1234", "9:00-21:00", 31.2, 121.4));
	}

	/** A user on the server and logged in in the app with the same points. */
	private JSONObject login(int points) throws Exception {
		// The server keeps the password encrypted as the app sends it, while the session holds the
		// plain "secret1"; the session's phone is what the order form prefills.
		JSONObject user = new JSONObject();
		user.put("uid", "u1");
		user.put("email", "li@example.com");
		user.put("password", CryptoUtils.encrypt("secret1", 32));
		user.put("integral", points);
		ShopServer.list("users").put(user);
		UserInfo info = new UserInfo();
		info.setUid("u1");
		info.setEmail("li@example.com");
		info.setPassword("secret1");
		info.setPhoneNumber("13812345678");
		info.setIntegral(points);
		AppUtils.currentUser = info;
		return user;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * When a ListView has header or footer views, its adapter is a HeaderViewListAdapter, so the
	 * wrapped adapter is counted; a list with 8 gifts plus a header and a "查看更多" footer gives 8,
	 * and a list with no adapter gives 0.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
				: list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Taps the list's "查看更多" footer. */
	private static void loadMore(ListView list) {
		// Treats the last adapter position as the footer and clicks its first child; a list with
		// no header or footer adapter makes the cast fail.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the main looper's queued work so what the click started has happened before the
		// test goes on.
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void tabListsCategoriesAndOpensOne() throws Exception {
		final GiftTabHost host = start(GiftTabHost.class, new Intent());
		final ListView list = (ListView) host.findViewById(R.id.gift_fragment_listview);
		waitFor(() -> rows(list) == 3);
		// With no session, the tab's user line shows the not-logged-in text.
		assertEquals("亲，你还没有登录", ((TextView) host.findViewById(R.id.gift_fragment_useremail)).getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("餐具礼品", ((TextView) row.findViewById(R.id.gift_category_item_name)).getText().toString());
		row.performClick();
		Intent intent = next(host);
		assertEquals(GiftListActivity.class.getName(), intent.getComponent().getClassName());
		// Tapping 餐具礼品 opens its list with class2_id "21" and giftType 1.
		assertEquals("21", intent.getStringExtra("class2_id"));
		assertEquals(1, intent.getIntExtra("giftType", -1));
	}

	@Test
	public void categoryListPagesAndOpensTheDetail() throws Exception {
		Intent intent = new Intent().putExtra("categotyName", "餐具礼品").putExtra("class1_id", "2")
				.putExtra("class2_id", "21").putExtra("giftType", 1);
		GiftListActivity activity = start(GiftListActivity.class, intent);
		final ListView list = (ListView) activity.findViewById(R.id.gift_list_listview);
		// The first page holds 8 gifts and 查看更多 adds 2, giving 10.
		waitFor(() -> rows(list) == 8);
		loadMore(list);
		waitFor(() -> rows(list) == 10);
		// Position 10 counts the refresh header at 0, so it is the tenth gift, whose intent
		// carries giftId "210".
		list.performItemClick(null, 10, 0);
		Intent detail = next(activity);
		assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("210", detail.getStringExtra("giftId"));
	}

	@Test
	public void failedRefreshKeepsTheListAndItsPaging() throws Exception {
		Intent intent = new Intent().putExtra("categotyName", "餐具礼品").putExtra("class1_id", "2")
				.putExtra("class2_id", "21").putExtra("giftType", 1);
		GiftListActivity activity = start(GiftListActivity.class, intent);
		final ListView list = (ListView) activity.findViewById(R.id.gift_list_listview);
		waitFor(() -> rows(list) == 8);
		// Position 0 is the pull-to-refresh header; a failed refresh must shrink it back to height
		// 0.
		final View header = list.getAdapter().getView(0, null, list);
		ShopServer.stop();
		try {
			pullToRefresh(list);
			waitFor(() -> header.getLayoutParams().height == 0);
		} finally {
			// startServer from AppTestBase brings the server back even if the wait fails.
			startServer();
		}
		assertEquals(View.VISIBLE, list.getVisibility());
		loadMore(list);
		// After the failed refresh the list is still shown and load-more still gets from 8 to 10,
		// so neither the rows nor the page count were reset.
		waitFor(() -> rows(list) == 10);
	}

	@Test
	public void searchFiltersByKeywordAndByPointsAndPagesAgain() throws Exception {
		login(100);
		final GiftSearchActivity activity = start(GiftSearchActivity.class, new Intent());
		final ListView list = (ListView) activity.findViewById(R.id.gift_search_listview);
		type(activity, R.id.gift_search_content, "碗");
		click(activity, R.id.gift_search_searchbtn);
		// Keyword 碗 matches 2 gifts.
		waitFor(() -> rows(list) == 2);
		// "我能兑换" with no keyword: the gifts of at most 100 points, Woo gifts first
		((TextView) activity.findViewById(R.id.gift_search_pop)).setText(activity.getString(R.string.gift_search_pop2));
		type(activity, R.id.gift_search_content, "");
		click(activity, R.id.gift_search_searchbtn);
		waitFor(() -> rows(list) == 7);
		assertEquals("哇点帆布袋", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.gift_list_item_name)).getText().toString());
		// every gift: a second page, then a new search pages again
		AppUtils.currentUser.setIntegral(10000);
		// Each round searches again and must start from page 1: 8 rows, then load-more adds 7 for
		// 15; a search that kept the old page would not show 8 again in round two.
		for (int round = 0; round < 2; round++) {
			click(activity, R.id.gift_search_searchbtn);
			waitFor(() -> rows(list) == 8);
			loadMore(list);
			waitFor(() -> rows(list) == 15);
		}
	}

	/** Opens the detail of gift 201, asks for two and fills the order form (its phone prefilled from the user's); returns the form. */
	private GiftBookActivity book(String password) throws Exception {
		Intent intent = new Intent().putExtra("giftId", "201").putExtra("giftType", "1");
		final GiftDetailActivity detail = start(GiftDetailActivity.class, intent);
		waitFor(() -> "青花瓷碗".equals(((TextView) detail.findViewById(R.id.gift_detail_giftname)).getText().toString()));
		type(detail, R.id.gift_detail_count, "2");
		// Two bowls cost 300 points, 150 each.
		assertEquals("300积分", ((TextView) detail.findViewById(R.id.gift_detail_totalcount)).getText().toString());
		click(detail, R.id.gift_detail_ok);
		Intent order = next(detail);
		// The toast text is the failure message, so a refused request shows why no order screen
		// started.
		assertNotNull(ShadowToast.getTextOfLatestToast(), order);
		GiftBookActivity form = start(GiftBookActivity.class, order);
		assertEquals(AppUtils.currentUser.getPhoneNumber(), ((EditText) form.findViewById(R.id.gift_book_phonenum)).getText().toString());
		type(form, R.id.gift_book_phonenum, "13812345678");
		type(form, R.id.gift_book_receive_person, "李明");
		// Opens the branch list; item 0 is the single branch from setUp.
		click(form, R.id.gift_book_fili_textview);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		type(form, R.id.gift_book_password, password);
		click(form, R.id.gift_book_ok);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms inside the dialog's window and returns without waiting, so each caller waits
		// for its own outcome.
		confirm.getWindow().findViewById(R.id.gift_exchange_dialog_ok).performClick();
		return form;
	}

	@Test
	public void detailThatFailsToLoadEndsTheWait() throws Exception {
		Intent intent = new Intent().putExtra("giftId", "999").putExtra("giftType", "1");
		final GiftDetailActivity detail = start(GiftDetailActivity.class, intent);
		// Gift 999 fails to load; the failure must clear progressDialog and leave the exchange
		// button disabled.
		waitFor(() -> AppUtils.progressDialog == null);
		assertTrue(!detail.findViewById(R.id.gift_detail_ok).isEnabled());
	}

	@Test
	public void exchangeDeductsThePointsAndListsTheOrder() throws Exception {
		final JSONObject user = login(1000);
		final GiftBookActivity form = book("secret1");
		waitFor(() -> form.isFinishing());
		// 1000 - 300 = 700 on both the server and the session.
		assertEquals(700, user.getInt("integral"));
		assertEquals(700, AppUtils.currentUser.getIntegral());
		JSONObject stored = ShopServer.list("giftOrders").getJSONObject(0);
		assertEquals("7", stored.getString("branchId"));
		Intent intent = next(form);
		// After an exchange the form opens the order list with orderState "notcom".
		assertEquals("notcom", intent.getStringExtra("orderState"));
		GiftOrderListActivity orders = start(GiftOrderListActivity.class, intent);
		final ListView list = (ListView) orders.findViewById(R.id.gift_order_listview);
		waitFor(() -> rows(list) == 1);
		// Position 1 skips the list's header, giving the one order with its name and count.
		assertEquals("青花瓷碗 ×2", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.gift_order_item_name)).getText().toString());
	}

	@Test
	public void newUserRegisteredFromTheTabExchanges() throws Exception {
		// Set before registering, so the new user starts with exactly enough for two bowls: 300 -
		// 300 = 0 afterwards.
		ShopServer.state().getJSONObject("accountRules").put("registerPoints", 300);
		GiftTabHost host = start(GiftTabHost.class, new Intent());
		click(host, R.id.gift_fragment_login);
		LoginActivity login = start(LoginActivity.class, next(host));
		registerFrom(login, "new@example.com", "secret1");

		final GiftBookActivity form = book("secret1");
		waitFor(() -> form.isFinishing());
		assertEquals(1, ShopServer.list("giftOrders").length());
		assertEquals(0, AppUtils.currentUser.getIntegral());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		final JSONObject user = login(1000);
		book("secret2");
		// The server checks the login password; on refusal neither total changes and no order is
		// stored.
		waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1000, user.getInt("integral"));
		assertEquals(1000, AppUtils.currentUser.getIntegral());
		assertEquals(0, ShopServer.list("giftOrders").length());
	}

	@Test
	public void tooFewPointsAreRefused() throws Exception {
		JSONObject user = login(200);
		Intent intent = new Intent().putExtra("giftId", "201").putExtra("giftType", "1");
		final GiftDetailActivity detail = start(GiftDetailActivity.class, intent);
		waitFor(() -> "青花瓷碗".equals(((TextView) detail.findViewById(R.id.gift_detail_giftname)).getText().toString()));
		type(detail, R.id.gift_detail_count, "2");
		click(detail, R.id.gift_detail_ok);
		// The local check refuses at once, 200 < 300, and starts no screen.
		assertEquals("您的积分不足，无法兑换该礼品", ShadowToast.getTextOfLatestToast());
		assertNull(next(detail));
		// the app's count is stale: the server still refuses
		AppUtils.currentUser.setIntegral(1000);
		book("secret1");
		waitFor(() -> "积分不足，兑换失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ShopServer.list("giftOrders").length());
		// Only the session was raised to 1000; the server still has 200 and refuses, so its total
		// stays unchanged.
		assertEquals(200, user.getInt("integral"));
	}

	@Test
	public void pointsDetailListsTheChanges() throws Exception {
		login(700);
		JSONObject record = new JSONObject();
		record.put("uid", "u1");
		record.put("change", -300);
		record.put("note", "兑换礼品：青花瓷碗×2");
		record.put("time", "2024-05-01 10:00:00");
		ShopServer.list("integralRecords").put(record);
		// The session starts stale at 1000 while the server has 700 after a -300 record.
		AppUtils.currentUser.setIntegral(1000);
		IntegralDetailActivity activity = start(IntegralDetailActivity.class, new Intent());
		final ListView list = (ListView) activity.findViewById(R.id.integral_detail_list);
		waitFor(() -> rows(list) == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("-300", ((TextView) row.findViewById(R.id.integral_detail_item_change)).getText().toString());
		assertEquals("当前积分：700", ((TextView) row.findViewById(R.id.integral_detail_item_total)).getText().toString());
		// Opening the detail replaces the stale 1000 with the server's 700 in both the session and
		// the local table.
		assertEquals(700, AppUtils.currentUser.getIntegral());
		assertEquals(700, helper.loadUserExtraInfo("u1").getIntegral());
	}
}
