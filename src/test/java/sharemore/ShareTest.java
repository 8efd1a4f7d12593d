/*
 * Robolectric tests of sharing to Sina Weibo. Each test rebuilds the app database from its bundled
 * copy, clears preferences and the posts recorded in StatusesAPI.POSTS, and logs in user 502. That
 * user also gets a ShopServer record with 0 points. Results are read back from the recorded posts,
 * the toasts and the server's point count. openShareScreen chooses the first channel of the latest
 * alert dialog and builds the share screen that choice starts.
 */
package sharemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AppShareActivity;
import com.brivovo.wanshida.activity.BindWeiboActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.custom.BaseActivity;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.SharePreferenceUtils;
import unnamed.UserInfo;

public class ShareTest extends AppTestBase {
	Context context;

	@Before
	public void logIn() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppUtils.initConfig(context);
		AppDatabaseHelper helper = new AppDatabaseHelper(context);
		// Deleting the database and then copying it gives each test a fresh database, whatever
		// earlier tests stored in it.
		helper.deleteDatabaseFile();
		helper.copyDatabase();
		SharePreferenceUtils.clear(context);
		// Gives ImageLoader a real directory to write product pictures to; the field is static, so
		// dropImageCache resets it.
		ImageLoader.cacheDir = context.getCacheDir().getPath();
		// POSTS is static and is cleared so the size checks below count only this test's posts.
		StatusesAPI.POSTS.clear();
		UserInfo user = new UserInfo();
		user.setUid("502");
		AppUtils.currentUser = user;
		// The server record for uid 502 starts at 0 points, which is the base for the reward
		// checks.
		ShopServer.list("users").put(new JSONObject().put("uid", "502").put("integral", 0));
	}

	@After
	public void dropImageCache() {
		// Cleared because the field is static and would otherwise carry this test's cache
		// directory into later tests.
		ImageLoader.cacheDir = null;
	}

	/** Picks the first channel of the share dialog and opens the share screen it starts. */
	static AppShareActivity openShareScreen(Activity from) {
		// Must be called while the share dialog is the latest alert dialog; item 0 is its first
		// channel.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(AppShareActivity.class, started).setup().get();
	}

	@Test
	public void sharingAProductPostsItsTextAndEarnsTheFirstSharePointsOnce() throws Exception {
		BindWeiboActivity bind = Robolectric.buildActivity(BindWeiboActivity.class, new Intent()).setup().get();
		// Binding Sina first gives the share screen a valid token to post with.
		bind.findViewById(R.id.bind_weibo_sina_ll).performClick();
		idle();
		Intent it = new Intent(context, ProductDetailActivity.class).putExtra("productId", 1);
		ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, it).setup().get();
		String picture = ImageLoader.getCachePath("http://127.0.0.1:18080/images/product/p1.png");
		// Waits for both the local product data and the downloaded picture, because the post
		// carries the picture's cache path.
		waitFor(() -> ProductDetailActivity.isLocalLoaded(product) && new File(picture).exists());
		// Two rounds: the first share of the day earns 5 points and the second adds nothing, so
		// both rounds assert a total of 5.
		for (int round = 1; round <= 2; round++) {
			int toasts = ShadowToast.shownToastCount();
			product.findViewById(R.id.product_detail_share_btn).performClick();
			openShareScreen(product).findViewById(R.id.topbar_right_btn).performClick();
			final int shares = round;
			// Each round waits for a new toast and one more recorded post: round 1 expects 1 post,
			// round 2 expects 2.
			waitFor(() -> ShadowToast.shownToastCount() > toasts && StatusesAPI.POSTS.size() == shares);
			// the reward request runs on AsyncTask's serial executor: wait until it is through
			CountDownLatch done = new CountDownLatch(1);
			// SERIAL_EXECUTOR runs tasks one at a time in submission order, so countDown fires
			// only after the earlier reward request ends. await gives up after 10 seconds without
			// failing, and the assertion below then catches a slow request.
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(10, TimeUnit.SECONDS);
			idle();
			assertEquals(5, WeiboTest.integral("502"));
		}
		// Each POSTS entry is an array whose index 1 holds the status text and whose index 2 holds
		// the image path.
		assertTrue(StatusesAPI.POSTS.get(0)[1].startsWith("我在如意馄饨的手机客户端上看到了鲜肉大馄饨，只需￥12.00，"));
		assertTrue(StatusesAPI.POSTS.get(0)[1].endsWith("http://127.0.0.1:18080/web/download.html?shopid=1"));
		assertEquals(picture, StatusesAPI.POSTS.get(0)[2]);
		assertTrue(ShadowToast.showedToast("当日首次分享，已成功获得5积分"));
	}

	@Test
	public void expiredSinaTokenAsksToAuthorizeAgain() throws Exception {
		SharePreferenceUtils.setWeiboToken(context, "2.00expired");
		// The token is stored in preferences, and Weibo.TOKENS gets a time one second in the past,
		// so the token is already out of date when the share runs.
		Weibo.TOKENS.put("2.00expired", System.currentTimeMillis() - 1000);
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Opens the share dialog directly from a bare BaseActivity, using type 0 and null for the
		// other two arguments.
		AppUtils.showShareDialog(host, 0, null, null);
		AppShareActivity share = openShareScreen(host);
		share.findViewById(R.id.topbar_right_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("授权过期，请重新授权"));
		// A failed authorization must leave no post and no points.
		assertTrue(StatusesAPI.POSTS.isEmpty());
		assertEquals(0, WeiboTest.integral("502"));
	}

}
