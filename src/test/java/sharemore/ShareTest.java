package sharemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AppShareActivity;
import com.brivovo.wanshida.custom.BaseActivity;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppUtils;
import unnamed.SharePreferenceUtils;
import unnamed.UserInfo;

public class ShareTest extends AppTestBase {
	Context context;

	@Before
	public void logIn() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppUtils.initConfig(context);
		SharePreferenceUtils.clear(context);
		StatusesAPI.POSTS.clear();
		UserInfo user = new UserInfo();
		user.setUid("502");
		AppUtils.currentUser = user;
		ShopServer.list("users").put(new JSONObject().put("uid", "502").put("integral", 0));
	}

	/** Picks the first channel of the share dialog and opens the share screen it starts. */
	static AppShareActivity openShareScreen(Activity from) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(AppShareActivity.class, started).setup().get();
	}

	@Test
	public void expiredSinaTokenAsksToAuthorizeAgain() throws Exception {
		SharePreferenceUtils.setWeiboToken(context, "2.00expired");
		Weibo.TOKENS.put("2.00expired", System.currentTimeMillis() - 1000);
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		AppUtils.showShareDialog(host, 0, null, null);
		AppShareActivity share = openShareScreen(host);
		share.findViewById(R.id.topbar_right_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("授权过期，请重新授权"));
		assertTrue(StatusesAPI.POSTS.isEmpty());
		assertEquals(0, WeiboTest.integral("502"));
	}

}
