/*
 * Robolectric tests of the app's launch path and main screen. The launcher intent starts the
 * splash, which finishes after three seconds of looper time and opens the welcome screen; that
 * screen's enter button opens MainTabFragment. Startup data comes from ShopServer: branches, the
 * 400 number, a push token, guide pages and the version check. Tests change launchConfig to raise
 * optional or forced update dialogs, and they save a login through a back-key exit to check what
 * the next start restores. setUp resets the static state the launch code fills, so each test sees
 * only what its own start loads.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.ImageView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AppStartActivity;
import com.brivovo.wanshida.activity.MainTabFragment;
import com.brivovo.wanshida.activity.WelcomeActivity;
import com.brivovo.wanshida.service.PushService;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.BranchRegistry;
import unnamed.CryptoUtils;
import unnamed.Get400Callback;
import unnamed.PreferenceUtils;
import unnamed.UserInfo;

public class ShellTest extends AppTestBase {

	/**
	 * The one application whose preferences, package manager and system services every test reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These static fields are filled by the launch code and are cleared so no test sees data
		// loaded by an earlier one.
		AppUtils.currentUser = null;
		BranchRegistry.branches.clear();
		Get400Callback.phone400 = null;
	}

	/** Launches the splash as the launcher does, runs its fade and returns the welcome screen it opens. */
	private WelcomeActivity splashToWelcome() {
		// Uses the package manager's launch intent, so the splash receives the same intent as a
		// start from the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, launch).setup().get();
		// Advances the main looper by three seconds of virtual time, so the splash's timed fade
		// completes and the splash finishes.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
	}

	/** The update dialog shown after the given one. */
	private AlertDialog updateDialog(AlertDialog previous) throws Exception {
		// Polls until a different alert dialog becomes the latest; passing null waits for the
		// first dialog, and passing the previous one waits for the next.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void splashLoadsStartupDataThenGuidePagesThenMainTabs() throws Exception {
		final WelcomeActivity welcome = splashToWelcome();
		// startup data from the server: branches, 400 number, push token
		waitFor(() -> BranchRegistry.branches.size() == 4 && "400-820-6688".equals(Get400Callback.phone400)
				&& PreferenceUtils.getToken(app) != null);
		// Index 2 of the loaded branch list is the Beijing branch, and its longitude is checked to
		// within 1e-6.
		assertEquals("北京", BranchRegistry.branches.get(2).cityName);
		assertEquals(116.3741, BranchRegistry.branches.get(2).getLongitude(), 1e-6);
		// the guide pages of the launch config (welcome ids 2..4), each with the server's image
		final ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
		// The adapter is only set once the launch config has arrived, so the page count is read
		// after it appears.
		waitFor(() -> pager.getAdapter() != null);
		// One page for each welcome id from 2 to 4 gives 3 pages.
		assertEquals(3, pager.getAdapter().getCount());
		List<View> pages = WelcomeActivity.getPageViews(welcome);
		for (int i = 0; i < pages.size(); i++) {
			ImageView image = (ImageView) pages.get(i).findViewById(R.id.welcome_item_iv);
			// the stand-in's placeholder image has a colour taken from its path
			int colour = 0xff000000 | ("/images/welcome/guide" + (i + 1) + ".png").hashCode() & 0x7f7f7f;
			// In the line above, & binds tighter than |, so the path's hash is masked to 0x7f7f7f
			// and then OR-ed with full alpha. Page i uses guideN.png with N = i + 1; for page 0
			// that is guide1.png, and pixel (1,1) must equal the resulting colour.
			assertEquals(colour, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
		}
		// With launchConfig unchanged, no update dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MainTabFragment main = enter(welcome);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals("index", tabs.getCurrentTabTag());
		String[] tags = { "index", "menu", "myself", "more", "gift" };
		// Tabs are visited in order, and only tags up to i are checked, because later tabs have no
		// fragment yet. After selecting tab i, only tab i's fragment is shown; for example, at i =
		// 2 the index and menu fragments are hidden and myself is shown.
		for (int i = 0; i < tags.length; i++) {
			tabs.setCurrentTab(i);
			idle();
			assertEquals(tags[i], tabs.getCurrentTabTag());
			for (int j = 0; j <= i; j++) {
				assertEquals(i != j, main.getSupportFragmentManager().findFragmentByTag(tags[j]).isHidden());
			}
		}
		// Returns to the index tab first, so the broadcast's switch to gift can be seen.
		tabs.setCurrentTab(0);
		// the points detail's broadcast switches to the gift tab
		main.sendBroadcast(new Intent("fromIntegralDetail"));
		// Lets the broadcast be delivered before the tab is checked.
		idle();
		assertEquals("gift", tabs.getCurrentTabTag());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("gift").isHidden());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("index").isHidden());
	}

	/** Taps the welcome screen's enter button and starts the main screen it opens. */
	private MainTabFragment enter(WelcomeActivity welcome) {
		// The welcome screen must finish after the click, and the intent it started is used to
		// build the main screen.
		welcome.findViewById(R.id.welcome_enter_btn).performClick();
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainTabFragment.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainTabFragment.class, next).setup().get();
	}

	@Test
	public void menuTabOpensItsScreens() throws Exception {
		MainTabFragment main = enter(splashToWelcome());
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		idle();
		View menu = main.getSupportFragmentManager().findFragmentByTag("menu").getView();
		int[] entries = { R.id.menu_reserve_tv, R.id.menu_mechantinfo_tv, R.id.menu_privilege_tv, R.id.menu_filiale_tv,
				R.id.menu_collect_tv, R.id.menu_shopcart_tv, R.id.menu_suggestion_tv };
		String[] screens = { "ReservationActivity", "MerchantNewsActivity", "PrivilegeActivity", "MenuFilialeInfoActivity",
				"MenuCollectActivity", "ShopcartScrollActivity", "MenuSuggestionActivity" };
		// entries and screens are parallel arrays, so the entry at index i must start the activity
		// named at the same index.
		for (int i = 0; i < entries.length; i++) {
			menu.findViewById(entries[i]).performClick();
			// Consuming each started intent means the next pass sees only the intent from its own
			// click.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals("com.brivovo.wanshida.activity." + screens[i], started.getComponent().getClassName());
		}
	}

	@Test
	public void recreatedMainScreenHoldsOnlyItsFirstTab() throws Exception {
		// Built directly with the default intent, without going through the splash or welcome
		// screens.
		ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
		((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idle();
		main.recreate();
		idle();
		// After recreating while tab 1 was selected, realtabcontent must hold exactly one child
		// view.
		assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.realtabcontent)).getChildCount());
	}

	/** User 2001 logged in on the main screen, which is then left with the back key → 确定. */
	private static void exitLoggedIn(MainTabFragment main) {
		// The static current user is set before the back key, so the exit stores this user.
		UserInfo user = new UserInfo();
		user.setUid("2001");
		user.setEmail("ruyi@example.com");
		user.setPassword("secret1");
		AppUtils.currentUser = user;
		// The back key raises a confirm dialog, and clicking its sure button makes the screen
		// exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
	}

	@Test
	public void backKeyExitSavesTheLogin() throws Exception {
		MainTabFragment main = enter(splashToWelcome());
		exitLoggedIn(main);
		assertTrue(main.isFinishing());

		// The login flag and the user id are kept in the user_info_sp preferences file.
		SharedPreferences sp = app.getSharedPreferences("user_info_sp", Context.MODE_PRIVATE);
		assertTrue(sp.getBoolean("hasLogin", false));
		assertEquals("2001", sp.getString("userid", null));
		// the stored user, as the next start's checkLogin reads it back
		AppUtils.currentUser = new UserInfo();
		// The result is ignored because the test reads AppUtils.currentUser afterwards; a blank
		// user is set first so the loaded email and password are what the test sees.
		new AppDatabaseHelper(app).loadUserInfo("2001");
		assertEquals("ruyi@example.com", AppUtils.currentUser.getEmail());
		assertEquals("secret1", AppUtils.currentUser.getPassword());
	}

	@Test
	public void aStartAfterALogoutReachesTheTabsLoggedOut() throws Exception {
		// Gives the server a user 2001 whose password is the encrypted form of the one
		// exitLoggedIn sets.
		ShopServer.list("users").put(new JSONObject().put("uid", "2001").put("email", "ruyi@example.com")
				.put("password", CryptoUtils.encrypt("secret1", 32)));
		exitLoggedIn(enter(splashToWelcome()));

		// started again, still logged in: my tab → 注销, then the process ends
		MainTabFragment main = enter(splashToWelcome());
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		// Logs out from the myself tab; currentUser is then cleared by hand, as a new process
		// would start with it unset.
		main.findViewById(R.id.myself_fragment_loginout).performClick();
		AppUtils.currentUser = null;

		main = enter(splashToWelcome());
		// After the logout, the third start leaves no user logged in, so opening the myself tab
		// starts login with type fromMyselfFragmentLogin.
		assertNull(AppUtils.currentUser);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		assertEquals("fromMyselfFragmentLogin", shadowOf(main).getNextStartedActivity().getStringExtra("loginType"));
	}

	@Test
	public void theFirstStartAfterAnUpdateReachesTheTabsLoggedOut() throws Exception {
		exitLoggedIn(enter(splashToWelcome()));
		AppUtils.currentUser = null;
		// An older saved version makes this start count as the first after an update, and that
		// start must come up logged out even though the exit saved a login.
		PreferenceUtils.saveVersion(app, "0.9"); // the version that was installed before
		MainTabFragment main = enter(splashToWelcome());
		assertNull(AppUtils.currentUser);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		assertEquals("fromMyselfFragmentLogin", shadowOf(main).getNextStartedActivity().getStringExtra("loginType"));
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		// 1.0.1 is newer than the installed version, so the welcome screen shows an update dialog.
		ShopServer.state().getJSONObject("launchConfig").put("version", "1.0.1");
		WelcomeActivity welcome = splashToWelcome();
		AlertDialog dialog = updateDialog(null);
		assertTrue(dialog.isShowing());
		// The positive button must open the download page with a VIEW intent and finish the
		// welcome screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:18080/web/download.html", download.getDataString());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void forcedUpdateExitsOnCancelOptionalStays() throws Exception {
		// At 1.1 the first dialog is optional, and cancelling it keeps the welcome screen open.
		JSONObject config = ShopServer.state().getJSONObject("launchConfig").put("version", "1.1");
		WelcomeActivity welcome = splashToWelcome();
		AlertDialog optional = updateDialog(null);
		optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(welcome.isFinishing());

		// Setting status 1 makes the next start's dialog forced, and cancelling that dialog closes
		// it and finishes the welcome screen.
		config.put("status", 1);
		welcome = splashToWelcome();
		AlertDialog forced = updateDialog(optional);
		forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(forced.isShowing());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void pushAlarmShowsTheDevicesMessages() throws Exception {
		splashToWelcome();
		waitFor(() -> PreferenceUtils.getToken(app) != null);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Reads the intent saved in the next scheduled alarm's PendingIntent, which must target
		// PushService.
		Intent push = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PushService.class.getName(), push.getComponent().getClassName());

		// Starts the service by hand, with flags 0 and start id 1, in the same way the alarm would
		// start it.
		Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("欢迎使用如意馄饨客户端，新用户注册即送积分！", shadowOf(n).getContentText());
		// The server's push queue is empty afterwards, so the message was taken off it when it was
		// shown.
		assertEquals(0, ShopServer.list("pushQueue").length());
	}
}
