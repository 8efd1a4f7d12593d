/*
 * Opens the product list and product detail screens with the intents other screens send, against
 * ShopServer and a freshly copied database. The tests check paging, the empty class and the
 * offline case, collecting, the cart button and its badge, and that leaving the detail ends its
 * picture indicator thread. Static accessors on the activities expose state that the views don't
 * show, such as the loaded product list, whether more pages remain, and whether the detail has
 * filled in.
 */
package products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ProductListViewActivity;
import com.brivovo.wanshida.tools.PagerIndicator;
import com.brivovo.wanshida.tools.XListView;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;

/** A class's product list and the product detail page. */
public class ProductsTest extends AppTestBase {

	@Before
	public void copyDatabase() {
		new AppDatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabase();
	}

	/**
	 * Each call returns a new helper on the same database, used to read what the screens stored.
	 */
	private static AppDatabaseHelper db() {
		return new AppDatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@Test
	public void categoryListsItsProductsAndLoadsTheNextPage() throws Exception {
		// The intent a second-level class row of the home tab sends (ChildClickListener): 大馄饨, 9 products.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListViewActivity.class);
		intent.putExtra("title", "大馄饨");
		intent.putExtra("class1_id", "1");
		intent.putExtra("class2_id", "11");
		final ProductListViewActivity list = Robolectric.buildActivity(ProductListViewActivity.class, intent).setup().get();
		assertEquals("大馄饨", ((TextView) list.findViewById(R.id.topbar_title_tv)).getText().toString());
		// Waiting for any products, then checking for exactly 8, shows that the first page holds 8
		// of the class's 9.
		waitFor(() -> ProductListViewActivity.getProductList(list).size() > 0);
		assertEquals(8, ProductListViewActivity.getProductList(list).size());

		XListView listView = (XListView) list.findViewById(R.id.product_listview_listview);
		ListAdapter adapter = listView.getAdapter();
		View row = adapter.getView(1, null, listView);
		assertEquals("鲜肉大馄饨", ((TextView) row.findViewById(R.id.product_list_item_name)).getText().toString());
		assertEquals("￥12.00", ((TextView) row.findViewById(R.id.product_list_item_price)).getText().toString());

		// The load-more footer asks for page 2, which holds the last product.
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, listView)).getChildAt(0).performClick();
		waitFor(() -> ProductListViewActivity.getProductList(list).size() == 9);
		assertFalse(ProductListViewActivity.hasMore(list));

		// A row opens its product's detail.
		listView.performItemClick(null, 9, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(9, detail.getIntExtra("productId", -1));
		assertEquals("干拌大馄饨", detail.getStringExtra("product_title"));

		// opened while the server is down, with no stored copy: nothing goes into the cart
		ShopServer.stop();
		try {
			// The detail is built after the stop, so its load gets no reply.
			ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
			// The progress bar is hidden once the failed load has ended.
			waitFor(() -> page.findViewById(R.id.product_details_progressbar).getVisibility() == View.GONE);
			page.findViewById(R.id.product_detail_shopcart_btn).performClick();
		} finally {
			startServer();
		}
		assertEquals(0, db().loadShopCartIds().size());
	}

	@Test
	public void classWithoutProductsShowsNoDataInsteadOfTheList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListViewActivity.class);
		intent.putExtra("title", "热饮");
		intent.putExtra("class1_id", "3");
		intent.putExtra("class2_id", "99");
		final ProductListViewActivity list = Robolectric.buildActivity(ProductListViewActivity.class, intent).setup().get();
		final LinearLayout whole = (LinearLayout) list.findViewById(R.id.product_listview_whole_view);
		// A third child appears in the whole view when the empty result arrives; the list is
		// hidden, and that child's second child holds the message.
		waitFor(() -> whole.getChildCount() > 2);
		assertEquals(View.GONE, list.findViewById(R.id.product_listview_listview).getVisibility());
		assertEquals("暂无数据", ((TextView) ((ViewGroup) whole.getChildAt(2)).getChildAt(1)).getText().toString());
	}

	private static ProductDetailActivity openDetail(int productId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		intent.putExtra("productId", productId);
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// isLocalLoaded tells when the detail has filled its views, so tests wait on it rather
		// than on any one view.
		waitFor(() -> ProductDetailActivity.isLocalLoaded(detail));
		return detail;
	}

	@Test
	public void detailCollectsAndAddsToTheCartOnce() throws Exception {
		final ProductDetailActivity detail = openDetail(1);
		assertEquals("鲜肉大馄饨", ((TextView) detail.findViewById(R.id.product_detail_name_tv)).getText().toString());
		assertEquals("￥12.00", ((TextView) detail.findViewById(R.id.product_detail_price_tv)).getText().toString());
		// Product 1 has 2 pictures in the pager.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.product_details_viewpager)).getAdapter().getCount());

		detail.findViewById(R.id.product_detail_collect_btn).performClick();
		// Collecting finishes asynchronously, so the flag is awaited before the toast and the
		// collection row are checked.
		waitFor(() -> ProductDetailActivity.isCollected(detail));
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(db().hasRecord("1", "collection", "productid='1'"));

		detail.findViewById(R.id.product_detail_shopcart_btn).performClick();
		assertEquals("添加至购物车成功", ShadowToast.getTextOfLatestToast());
		// The badge shows the cart count of 1 and is visible.
		assertEquals("1", ProductDetailActivity.getCartBadge(detail).getText().toString());
		assertTrue(ProductDetailActivity.getCartBadge(detail).isShown());
		assertEquals(1, db().loadShopCartIds().size());

		// A second click on the same product is refused: the toast changes, and the badge and cart
		// count stay at 1.
		detail.findViewById(R.id.product_detail_shopcart_btn).performClick();
		assertEquals("购物车中已存在此商品", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ProductDetailActivity.getCartBadge(detail).getText().toString());
		assertEquals(1, db().loadShopCartIds().size());
	}

	/** Threads running the picture indicator's refresh loop. */
	private static long indicatorThreads() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(e -> e.getClassName().startsWith(PagerIndicator.class.getName()))).count();
	}

	@Test
	public void leavingTheDetailEndsThePictureIndicatorRefresh() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", 1);
		ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
		waitFor(() -> ProductDetailActivity.isLocalLoaded(screen.get()));
		// The baseline is taken after loading and before paging, so threads left by other tests
		// don't affect the comparison.
		long before = indicatorThreads();
		((ViewPager) screen.get().findViewById(R.id.product_details_viewpager)).setCurrentItem(1);
		// Pause, stop and destroy run in the order that leaving the screen does; afterwards the
		// thread count must fall back to the baseline.
		screen.pause().stop().destroy();
		waitFor(() -> indicatorThreads() <= before);
	}

	@Test
	public void productWithHiddenPriceIsNotAddedToTheCart() throws Exception {
		// Adding product 12 is refused with a toast, and nothing is stored.
		ProductDetailActivity detail = openDetail(12);
		detail.findViewById(R.id.product_detail_shopcart_btn).performClick();
		assertEquals("不可添加至购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db().loadShopCartIds().size());
	}
}
