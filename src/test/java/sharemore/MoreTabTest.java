/*
 * Robolectric tests of the main screen's more tab. Each test starts MainTabFragment after loading
 * the app config, switches the tab host to the "more" tag, and then clicks views to check what the
 * tab shows or which dialog or activity it opens. Server answers come from ShopServer, and a test
 * may change ShopServer's shared state and call openMoreTab again to rebuild the screen against
 * it. The web-screen helpers take the next intent the host started and build the activity it
 * names, so they must run right after the click that started it.
 */
package sharemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.MainTabFragment;
import com.brivovo.wanshida.activity.WebViewContainerActivity;
import com.brivovo.wanshida.custom.BaseActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppUtils;

public class MoreTabTest extends AppTestBase {
	/**
	 * Rebuilt on every call to openMoreTab, so a test that calls it again checks the new instance,
	 * not the first one.
	 */
	BaseActivity host;

	@Before
	public void openMoreTab() {
		// Runs before the activity is built, so the screen is set up with the app config already
		// in place.
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
		host = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		((TabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag("more");
		// Lets work posted by the tab switch run before any test reads the tab's views.
		idle();
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** Opens the web screen the more tab started and returns it. */
	private WebViewContainerActivity startedWebScreen() {
		// Consumes the next started intent, so each click yields one screen; the assertion fails
		// if the click started anything other than the web screen.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewContainerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(WebViewContainerActivity.class, started).setup().get();
	}

	private void assertPage(WebViewContainerActivity web, String title, String url) {
		assertEquals(title, ((TextView) web.findViewById(R.id.topbar_title_tv)).getText().toString());
		// Compares the URL the shadow WebView last loaded, which is set even though nothing is
		// rendered.
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.comm_webview)).getLastLoadedUrl());
	}

	@Test
	public void tabShowsTheInstalledVersion() throws Exception {
		assertEquals("更多", text(R.id.more_title_tv));
		assertEquals("V1.0", text(R.id.more_version_tv));
		// Raising the server version above the installed V1.0 and rebuilding the tab should make
		// the version marker visible; the check is polled because the answer does not arrive in
		// time for the first look.
		ShopServer.state().getJSONObject("launchConfig").put("version", "1.0.1");
		openMoreTab();
		waitFor(() -> host.findViewById(R.id.more_version_iv).getVisibility() == View.VISIBLE);
	}

	@Test
	public void bannerPageOpensInTheWebScreen() {
		// The first child of the banner pager is clicked, and it must open the web screen on
		// more1.html.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) host.findViewById(R.id.viewpager1);
		pager.getChildAt(0).performClick();
		assertPage(startedWebScreen(), "精彩推荐", "http://127.0.0.1:18080/web/more1.html");
	}

	@Test
	public void helpPageOpensFromTheAppAssets() {
		host.findViewById(R.id.more_fragment_helpbook_ll).performClick();
		assertPage(startedWebScreen(), "使用帮助", "file:///android_asset/help.html");
	}

	@Test
	public void updateCheckOffersTheNewerVersion() throws Exception {
		ShopServer.state().getJSONObject("launchConfig").put("version", "1.2");
		host.findViewById(R.id.more_fragment_update_ll).performClick();
		// The dialog is taken straight after the click and its message is polled, because the
		// message text is only filled in once the server answers.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Server version 1.2 against installed 1.0 gives the newer-version prompt, which names
		// V1.2.
		waitFor(() -> ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().equals("发现新版本V1.2，是否现在更新？"));
		dialog.findViewById(R.id.dialog_sure).performClick();
		assertFalse(dialog.isShowing());
		// Confirming must close the dialog and start a VIEW intent for the download page.
		Intent view = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18080/web/download.html", view.getDataString());
	}

	@Test
	public void updateCheckSaysLatestAndClosesItself() throws Exception {
		host.findViewById(R.id.more_fragment_update_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With launchConfig left as it is, the dialog reports the latest version and then
		// dismisses itself without any click.
		waitFor(() -> ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().startsWith("当前已是最新版本"));
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void qrCodeImageLoads() throws Exception {
		ImageView qr = (ImageView) host.findViewById(R.id.more_qrc_iv);
		// The tag holds the URL the image came from, and it is only checked once a drawable has
		// appeared.
		waitFor(() -> qr.getDrawable() != null);
		assertEquals("http://127.0.0.1:18080/images/qrc/shop1.png", qr.getTag());
	}
}
