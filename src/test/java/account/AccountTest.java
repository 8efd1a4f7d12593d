/*
 * Robolectric tests that drive the account screens against the in-process ShopServer and check
 * both the server's JSON lists and the static state in AppUtils. Before each test, setUp resets
 * the config, lays down the database, clears the static session and loading dialog, and seeds one
 * demo user. A test types into views and clicks, then waits through AppTestBase.waitFor for a
 * toast, a finished screen or a shown value, because the screens reach the server from background
 * tasks. Multi-step flows are chained by next(), which follows the intent one screen started and
 * builds the next screen from it.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.BindPhone1;
import com.brivovo.wanshida.activity.BindPhone2;
import com.brivovo.wanshida.activity.BindPhone3;
import com.brivovo.wanshida.activity.BindWooAccountActivity;
import com.brivovo.wanshida.activity.GetBackPassword1;
import com.brivovo.wanshida.activity.GetBackPassword2;
import com.brivovo.wanshida.activity.GetBackPassword3;
import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.MyselfFragment;
import com.brivovo.wanshida.activity.MyselfInfoActivity;
import com.brivovo.wanshida.activity.RegistActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppConfig;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.CryptoUtils;
import unnamed.UserInfo;

/** Login, registration, password reset, the member page, profile and phone binding. */
public class AccountTest extends AppTestBase {

	/** A user on the server, password 123456. */
	static final String DEMO = "demo@ruyi.com";

	/**
	 * Gives each test a fresh empty directory that is deleted afterwards; the VIP-card test points
	 * the project dir at it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
		// Unlike DataStoreTest, the existing database file is not deleted first.
		new AppDatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabase();
		// These AppUtils fields are static and outlive a test, so a login or open dialog from one
		// test would otherwise leak into the next.
		AppUtils.currentUser = null;
		AppUtils.progressDialog = null;
		// The password is stored as CryptoUtils.encrypt("123456", 32), the form the register and
		// reset tests also compare, so logging in with the plain "123456" must match it; uid 1000
		// and integral 520 are what logInDemo and openMyTab("520") expect, and bindWoo 0 with
		// signInCount 0 let the bind and sign-in tests see the change to 1.
		ShopServer.list("users").put(new JSONObject("{uid:1000, email:'" + DEMO + "', password:'"
				+ CryptoUtils.encrypt("123456", 32) + "', nickname:'馄饨迷', sex:'1', birthday:'1990-05-01', city:'杭州',"
				+ " hobby:'美食', phone:'', integral:520, totalIntegral:820, bindWoo:0, signInCount:0, lastSignIn:''}"));
	}

	/**
	 * Linear scan by exact email that returns the stored JSONObject itself, so changes the server
	 * makes later show through it; returns null when no user has that email.
	 */
	static JSONObject user(String email) throws Exception {
		JSONArray users = ShopServer.list("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("email").equals(email)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** The demo user, logged in as the app keeps it after login. */
	static void logInDemo() {
		// Builds the session directly, skipping the login screen; only uid, email, password and
		// nickname are set, so points and the rest keep UserInfo's defaults until a screen loads
		// them from the server.
		AppUtils.currentUser = new UserInfo();
		AppUtils.currentUser.setUid("1000");
		AppUtils.currentUser.setEmail(DEMO);
		AppUtils.currentUser.setPassword("123456");
		AppUtils.currentUser.setNickname("馄饨迷");
	}

	static String lastCode() throws Exception {
		// The newest issued code is the last element; with no code issued yet, getJSONObject(-1)
		// throws.
		JSONArray codes = ShopServer.list("smsCodes");
		return codes.getJSONObject(codes.length() - 1).getString("code");
	}

	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity
		// then takes it off the queue, so a second call would not see it again.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The new screen is built from the captured intent, so the extras the previous step put in
		// it arrive.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static LoginActivity openLogin() {
		// Every login screen in these tests opens with loginType set to "fromMyselfFragmentLogin".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra("loginType", "fromMyselfFragmentLogin");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Fills both fields and taps the button without waiting; callers wait for the toast or for the
	 * screen to finish.
	 */
	static void logIn(LoginActivity login, String email, String password) {
		type(login, R.id.login_email, email);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_loginbtn).performClick();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		RegistActivity regist = registerFrom(login, "new.user@mail.ruyi.com", "abc123");

		JSONObject created = user("new.user@mail.ruyi.com");
		// The server must have received the password already encrypted with CryptoUtils.encrypt
		// and 32.
		assertEquals(CryptoUtils.encrypt("abc123", 32), created.getString("password"));
		assertEquals(created.getString("uid"), AppUtils.currentUser.getUid());
		// The registration award reaches the app through AppUtils.registerIntegral; after a fresh
		// login the same 100 shows as the user's integral and in the local extra-info table.
		assertEquals(100, AppUtils.registerIntegral);
		assertTrue(regist.isFinishing() && login.isFinishing());

		// Clearing the session makes the second login rebuild it entirely from the server's reply.
		AppUtils.currentUser = null;
		LoginActivity again = openLogin();
		logIn(again, "new.user@mail.ruyi.com", "abc123");
		waitFor(() -> again.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(created.getString("uid"), AppUtils.currentUser.getUid());
		assertEquals(100, AppUtils.currentUser.getIntegral());
		assertEquals(100, new AppDatabaseHelper(again).loadUserExtraInfo(created.getString("uid")).getIntegral());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = openLogin();
		// An empty password is refused locally, so the toast is already there without waiting.
		logIn(login, DEMO, "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		logIn(login, DEMO, "654321");
		// Waits because the server check runs in the background; afterwards there is no session,
		// the loading dialog is gone and the screen stays open.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppUtils.currentUser);
		assertNull(AppUtils.progressDialog);
		assertTrue(!login.isFinishing());
	}

	@Test
	public void unreachableServerEndsTheLoginWait() throws Exception {
		LoginActivity login = openLogin();
		// The server stops after the screen is open; the finally block restarts it on
		// ShopServer.PORT so later tests can reach it.
		ShopServer.stop();
		try {
			logIn(login, DEMO, "123456");
			waitFor(() -> "登录失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
			// The failure path must also clear progressDialog, otherwise the loading dialog would
			// stay up.
			assertNull(AppUtils.progressDialog);
		} finally {
			ShopServer.start(ShopServer.PORT);
		}
	}

	/** The member tab in a host activity, once it shows the points. */
	static FragmentActivity openMyTab(String points) throws Exception {
		// A plain FragmentActivity hosts the tab in android.R.id.content; the wait ends only once
		// the points view exists and shows the expected text, which needs the tab's server fetch.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyselfFragment()).commit();
		waitFor(() -> host.findViewById(R.id.myself_fragment_num4) != null
				&& points.equals(((TextView) host.findViewById(R.id.myself_fragment_num4)).getText().toString()));
		return host;
	}

	@Test
	public void myTabShowsTheUsersPoints() throws Exception {
		// logInDemo sets no integral, so 520 can only come from the server.
		logInDemo();
		FragmentActivity host = openMyTab("520");
		assertEquals("馄饨迷", ((TextView) host.findViewById(R.id.myself_fragment_userNickName)).getText().toString());
		assertEquals(520, AppUtils.currentUser.getIntegral());
	}

	@Test
	public void logoutWhileTheCountersLoad() throws Exception {
		PausedExecutorService worker = new PausedExecutorService();
		// Queues every AsyncTask on this executor until runAll, so the test can log out while the
		// counters' task is still pending.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		logInDemo();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyselfFragment()).commit();
		waitFor(worker::hasQueuedTasks); // the counters' task, once the tab's login is back
		// Logout happens before the queued task runs, so the task then runs with currentUser
		// already null.
		host.findViewById(R.id.myself_fragment_loginout).performClick();
		worker.runAll(); // throws what the task's worker thread throws
		idle();
		assertNull(AppUtils.currentUser);
		// Login is opened with the logged-out user's email in the userEmail extra.
		assertEquals(DEMO, shadowOf(host).getNextStartedActivity().getStringExtra("userEmail"));
	}

	@Test
	public void logoutWithNoStoredUserOpensAnEmptyLogin() throws Exception {
		logInDemo();
		FragmentActivity host = openMyTab("520");
		// Clearing the session after the tab has loaded checks that logout still succeeds and
		// opens login with no userEmail extra.
		AppUtils.currentUser = null;
		host.findViewById(R.id.myself_fragment_loginout).performClick();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity().getStringExtra("userEmail"));
	}

	@Test
	public void signingInAddsTheDaysPointsOnce() throws Exception {
		logInDemo();
		FragmentActivity host = openMyTab("520");
		host.findViewById(R.id.myself_sign_btn).performClick();
		// Signing in adds 5 points, 520 + 5 = 525, and the sign-in count shown in num1 goes from 0
		// to 1.
		waitFor(() -> "525".equals(((TextView) host.findViewById(R.id.myself_fragment_num4)).getText().toString()));
		assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) host.findViewById(R.id.myself_fragment_num1)).getText().toString());

		host.findViewById(R.id.myself_sign_btn).performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		// The server total stays 525 after the second tap on the same day, so the points were
		// added once.
		assertEquals(525, user(DEMO).getInt("integral"));
	}

	@Test
	public void vipCardShowsTheUsersLevel() throws Exception {
		// AppConfig's project dir is static, so it is saved here and restored in finally.
		String dir = AppConfig.getProjectDir();
		AppConfig.setProjectDir(folder.getRoot().getPath());
		try {
			logInDemo();
			FragmentActivity host = openMyTab("520");
			host.findViewById(R.id.myself_fragment_vipcard).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// With 520 points the dialog's title is 银卡会员.
			assertEquals("银卡会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertEquals(3, new AppDatabaseHelper(host).loadMembershipCards().size());
		} finally {
			AppConfig.setProjectDir(dir);
		}
	}

	@Test
	public void bindingAWooAccount() throws Exception {
		logInDemo();
		BindWooAccountActivity page = Robolectric.buildActivity(BindWooAccountActivity.class).setup().get();
		page.findViewById(R.id.bind_woo_start).performClick();
		type(page, R.id.bind_woo_account, "woo001");
		type(page, R.id.bind_woo_password, "wrong");
		page.findViewById(R.id.bind_woo_submit).performClick();
		// Submitting opens a confirmation dialog, and only its dialog_sure button sends the bind
		// request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		// A wrong Woo password leaves the page open with the server's refusal message as the
		// toast.
		waitFor(() -> "哇点账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(page, R.id.bind_woo_password, "woo123");
		page.findViewById(R.id.bind_woo_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> page.isFinishing());
		assertEquals(1, user(DEMO).getInt("bindWoo"));
		assertTrue(AppUtils.currentUser.isBindWoo());
		// The 3000 is the wooIntegral the server returns, which the bind task copies onto
		// currentUser.
		assertEquals(3000, AppUtils.currentUser.getWooIntegral());
	}

	@Test
	public void profileChangeReachesTheServer() throws Exception {
		logInDemo();
		MyselfInfoActivity page = Robolectric.buildActivity(MyselfInfoActivity.class).setup().get();
		// Waits until the profile loaded from the server fills the form; like6 being checked
		// matches the seeded hobby 美食.
		waitFor(() -> "杭州".equals(((EditText) page.findViewById(R.id.myself_info_city)).getText().toString()));
		assertTrue(((CheckBox) page.findViewById(R.id.myself_info_like6)).isChecked());

		type(page, R.id.myself_info_nickname, "小馄饨");
		type(page, R.id.myself_info_job, "厨师");
		((CheckBox) page.findViewById(R.id.myself_info_like1)).setChecked(true);
		((RadioButton) page.findViewById(R.id.myself_info_women)).setChecked(true);
		page.findViewById(R.id.myself_info_ok).performClick();
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject saved = user(DEMO);
		assertEquals("小馄饨", saved.getString("nickname"));
		assertEquals("厨师", saved.getString("profession"));
		// Checking the women button sends sex "0", where the seeded value was "1".
		assertEquals("0", saved.getString("sex"));
		// Checked hobbies are joined with commas, like1 first: 音乐 added to the existing 美食 gives
		// "音乐,美食".
		assertEquals("音乐,美食", saved.getString("hobby"));
		// City and birthday were not touched, so the values the form loaded must be sent back
		// unchanged.
		assertEquals("杭州", saved.getString("city"));
		assertEquals("1990-05-01", saved.getString("birthday"));
		assertEquals("小馄饨", AppUtils.currentUser.getNickname());
	}

	@Test
	public void bindingAPhoneWithTheIssuedCode() throws Exception {
		logInDemo();
		BindPhone1 step1 = Robolectric.buildActivity(BindPhone1.class).setup().get();
		type(step1, R.id.bind_phone1_number, "13800138000");
		step1.findViewById(R.id.bind_phone1_submit).performClick();
		BindPhone2 step2 = next(step1, BindPhone2.class);

		String code = lastCode();
		// Types a code certain to differ from the issued one: "111111" if the issued code is
		// "000000", otherwise "000000".
		type(step2, R.id.bind_phone2_code, code.equals("000000") ? "111111" : "000000");
		step2.findViewById(R.id.bind_phone2_submit).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		step2.findViewById(R.id.bind_phone2_resend).performClick();
		// After a resend the newest code still equals the first one, so the code read before stays
		// valid.
		assertTrue(lastCode().equals(code));
		type(step2, R.id.bind_phone2_code, code);
		step2.findViewById(R.id.bind_phone2_submit).performClick();
		BindPhone3 step3 = next(step2, BindPhone3.class);
		assertEquals("13800138000", user(DEMO).getString("phone"));
		// A correct code stores the phone on the server and on the app's session before step 3
		// opens.
		assertEquals("13800138000", AppUtils.currentUser.getPhoneNumber());

		step3.findViewById(R.id.bind_phone3_finish).performClick();
		// Finishing on step 3 closes all three steps.
		assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
	}

	@Test
	public void resettingThePasswordThenLoggingInWithIt() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.login_forget_password).performClick();
		// The forgot-password link starts step 1 from the login screen, which stays open for the
		// final login.
		GetBackPassword1 step1 = next(login, GetBackPassword1.class);
		type(step1, R.id.getback_password1_email, DEMO);
		step1.findViewById(R.id.topbar_right_btn).performClick();
		GetBackPassword2 step2 = next(step1, GetBackPassword2.class);

		type(step2, R.id.getback_password2_code, lastCode());
		step2.findViewById(R.id.topbar_right_btn).performClick();
		GetBackPassword3 step3 = next(step2, GetBackPassword3.class);
		type(step3, R.id.getback_password3_password, "newpass1");
		type(step3, R.id.getback_password3_re_password, "newpass2");
		step3.findViewById(R.id.topbar_right_btn).performClick();
		// A mismatch between the two new passwords is caught locally, so the toast is there
		// without waiting.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		type(step3, R.id.getback_password3_re_password, "newpass1");
		step3.findViewById(R.id.topbar_right_btn).performClick();
		waitFor(() -> step3.isFinishing());
		// The server stores the new password encrypted the same way as at registration.
		assertEquals(CryptoUtils.encrypt("newpass1", 32), user(DEMO).getString("password"));

		// The original login screen, still open, now accepts the new password.
		logIn(login, DEMO, "newpass1");
		waitFor(() -> login.isFinishing());
		assertEquals("1000", AppUtils.currentUser.getUid());
	}
}
