/*
 * Hosts ProductFragment in a bare FragmentActivity under the tag "index" and checks the banners
 * and product classes it loads from ShopServer, the copies it stores for offline use, and the
 * screens that its class rows and banners open. A freshly copied database is put in place before
 * each test, so stored banners and classes start out the same every time. openHomeTab waits until
 * both the class list adapter and the pager adapter exist, because the two load separately.
 */
package products;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.CommWebViewActivity;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ProductFragment;
import com.brivovo.wanshida.activity.ProductListViewActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.ExpandableAdapter;

/** The home tab: banners and product classes. */
public class HomeTabTest extends AppTestBase {

	@Before
	public void copyDatabase() {
		new AppDatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabase();
	}

	/** The home tab as MainTabFragment adds it (tag "index"). */
	private static FragmentActivity addHomeTab() {
		// A plain FragmentActivity is enough as a host; the fragment fills android.R.id.content.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductFragment(), "index").commit();
		// executePendingTransactions runs the add at once, so the fragment's views exist when this
		// returns.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** The home tab once its classes and banners have landed. */
	private static FragmentActivity openHomeTab() throws Exception {
		final FragmentActivity host = addHomeTab();
		waitFor(() -> classes(host) != null && pager(host).getAdapter() != null);
		return host;
	}

	private static ViewPager pager(Activity host) {
		return (ViewPager) host.findViewById(R.id.product_viewpager);
	}

	/**
	 * Returns null until the list has an adapter, and openHomeTab's wait relies on that.
	 */
	private static ExpandableAdapter classes(Activity host) {
		return (ExpandableAdapter) ((ExpandableListView) host.findViewById(R.id.product_fragment_expandablelistview))
				.getExpandableListAdapter();
	}

	private static String text(Activity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void homeTabShowsServerBannersAndClasses() throws Exception {
		FragmentActivity host = openHomeTab();
		assertEquals("如意馄饨", text(host, R.id.product_title_tv));
		// The server provides 3 banners.
		assertEquals(3, pager(host).getAdapter().getCount());
		assertEquals("春季新品荠菜鲜肉大馄饨上市啦，...", text(host, R.id.product_pic_title_tv));
		// Classes come back from the database ordered by orderBy, highest first.
		ExpandableAdapter classes = classes(host);
		assertEquals(3, classes.getGroupCount());
		assertEquals("馄饨", classes.getGroupTitle(0));
		assertEquals("面点", classes.getGroupTitle(1));
		// The first class has 2 children, and child index 1 is the one named here.
		assertEquals(2, classes.getChildrenCount(0));
		assertEquals("小馄饨", classes.getChildTitle(0, 1));
		// Every 5 s the pager moves on to the next banner and shows its title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager(host).getCurrentItem());
		assertEquals("招牌鲜肉大馄饨", text(host, R.id.product_pic_title_tv));
		// Both are kept for the offline home tab.
		AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
		// Both lists are stored in full, 3 entries each.
		assertEquals(3, db.loadProductAds().size());
		assertEquals(3, db.loadProductClasses().size());

		// A second-level class row opens that class's product list.
		ExpandableListView listView = (ExpandableListView) host.findViewById(R.id.product_fragment_expandablelistview);
		listView.expandGroup(0);
		// getFlatListPosition turns group 0, child 0 into the flat position the click needs,
		// counting the expanded group row.
		listView.performItemClick(null, listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ProductListViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("大馄饨", intent.getStringExtra("title"));
		// Both class ids travel as strings: parent "1" and child "11".
		assertEquals("1", intent.getStringExtra("class1_id"));
		assertEquals("11", intent.getStringExtra("class2_id"));
	}

	@Test
	public void offlineHomeTabShowsStoredBannersAndClasses() throws Exception {
		// A first online visit fills the database with banners and classes before the network goes
		// away.
		openHomeTab();
		ShopServer.stop();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the fragment shows the no-network dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			final FragmentActivity host = addHomeTab();
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
			assertEquals("网络不可用，请检查网络设置", message.getText().toString());
			// The stored banners and classes still fill the tab.
			waitFor(() -> pager(host).getAdapter() != null);
			assertEquals(3, pager(host).getAdapter().getCount());
			assertEquals(3, classes(host).getGroupCount());
		} finally {
			// Restarting in finally keeps the server up for later tests, even when an assertion
			// fails.
			startServer();
		}
	}

	@Test
	public void bannerOfEachTypeOpensItsScreen() throws Exception {
		FragmentActivity host = openHomeTab();
		ProductFragment fragment = (ProductFragment) host.getSupportFragmentManager().findFragmentByTag("index");

		// Banners 0, 1 and 2 are each of a different type: web page, product and privilege.
		Intent web = clickBanner(host, fragment, 0);
		assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/web/promo.html", web.getStringExtra("adurl"));
		CommWebViewActivity page = Robolectric.buildActivity(CommWebViewActivity.class, web).setup().get();
		// The web screen loads the same URL it was given in the adurl extra.
		assertEquals("http://127.0.0.1:18080/web/promo.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.comm_webview)).getLastLoadedUrl());

		Intent product = clickBanner(host, fragment, 1);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(1, product.getIntExtra("productId", -1));

		Intent privilege = clickBanner(host, fragment, 2);
		assertEquals(PrivilegeDetailActivity.class.getName(), privilege.getComponent().getClassName());
		assertEquals("1", privilege.getStringExtra("privilegeId"));
		assertEquals("会员专享优惠", privilege.getStringExtra("privilegeTitle"));
	}

	/**
	 * Moves the pager to the banner first, then clicks its view from the fragment's picture list
	 * and returns the intent that was started.
	 */
	private static Intent clickBanner(FragmentActivity host, ProductFragment fragment, int index) {
		pager(host).setCurrentItem(index);
		((View) ProductFragment.getPicList(fragment).get(index)).performClick();
		return shadowOf(host).getNextStartedActivity();
	}
}
