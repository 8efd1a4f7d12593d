/*
 * Robolectric tests of binding and unbinding Sina Weibo, and of the reward after a WeChat share.
 * Each test rebuilds the app database, clears preferences and logs in user 501, who has a matching
 * ShopServer record with 20 points. bindSina drives the bind screen once, and tests then check the
 * token in preferences and in the database, the bind-state labels and the latest toast. integral
 * reads a user's points from ShopServer and is also called by ShareTest.
 */
package sharemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.BindWeiboActivity;
import com.brivovo.wanshida.wxapi.WXEntryActivity;
import com.weibo.sdk.android.Weibo;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.SharePreferenceUtils;
import unnamed.UserInfo;

public class WeiboTest extends AppTestBase {
	Context context;

	@Before
	public void logIn() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppUtils.initConfig(context);
		AppDatabaseHelper helper = new AppDatabaseHelper(context);
		helper.deleteDatabaseFile();
		helper.copyDatabase();
		SharePreferenceUtils.clear(context);
		UserInfo user = new UserInfo();
		user.setUid("501");
		user.setEmail("weibo@example.com");
		AppUtils.currentUser = user;
		// The record starts at 20 points, so a 5-point reward shows up as 25.
		ShopServer.list("users").put(new JSONObject().put("uid", "501").put("email", "weibo@example.com").put("integral", 20));
	}

	private BindWeiboActivity bindSina() {
		// Built with an empty intent; while Sina is unbound, clicking its row starts binding, and
		// idling lets the binding complete.
		BindWeiboActivity a = Robolectric.buildActivity(BindWeiboActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.bind_weibo_sina_ll).performClick();
		idle();
		return a;
	}

	private String sinaState(Activity a) {
		return ((TextView) a.findViewById(R.id.bind_weibo_sina_state_tv)).getText().toString();
	}

	@Test
	public void bindingSinaStoresTheTokenAndShowsItBound() {
		BindWeiboActivity a = bindSina();
		String token = SharePreferenceUtils.getWeiboToken(context);
		assertTrue(Weibo.isTokenValid(token));
		// The same token must appear both in preferences and in the database row for uid 501.
		assertEquals(token, new AppDatabaseHelper(context).loadSinaWeiboInfo("501").getToken());
		assertEquals("已绑定", sinaState(a));
		assertEquals("未绑定", ((TextView) a.findViewById(R.id.bind_weibo_qq_state_tv)).getText().toString());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unbindingSinaAfterConfirmingClearsTheToken() {
		BindWeiboActivity a = bindSina();
		// A second click on the row, now bound, asks to unbind, and the dialog's confirm button
		// carries out the unbinding.
		a.findViewById(R.id.bind_weibo_sina_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		idle();
		assertNull(SharePreferenceUtils.getWeiboToken(context));
		assertNull(new AppDatabaseHelper(context).loadSinaWeiboInfo("501"));
		assertEquals("未绑定", sinaState(a));
		assertEquals("取消绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatShareSuccessRewardsTheLoggedInUser() throws Exception {
		// Error code 0 in the extra stands for a successful share response. The entry activity
		// finishes at once while the reward arrives later, so both checks poll.
		Intent it = new Intent(context, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
		WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, it).setup().get();
		assertTrue(a.isFinishing());
		// 20 starting points plus the 5-point first-share reward gives 25.
		waitFor(() -> integral("501") == 25);
		waitFor(() -> "当日首次分享，已成功获得5积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	static int integral(String uid) throws Exception {
		// Scans the users array by uid and fails the test if the user is missing, instead of
		// returning 0.
		for (int i = 0; i < ShopServer.list("users").length(); i++) {
			if (uid.equals(ShopServer.list("users").getJSONObject(i).optString("uid"))) {
				return ShopServer.list("users").getJSONObject(i).getInt("integral");
			}
		}
		throw new AssertionError("no user " + uid);
	}
}
