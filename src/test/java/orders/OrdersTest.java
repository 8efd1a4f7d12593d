/*
 * Drives the cart, checkout, order and address screens under Robolectric against ShopServer's
 * in-memory lists, then checks both what the screens show and what the server lists and the local
 * cart database hold. setUp gives every test a freshly copied database, no signed-in user and one
 * branch with id "1". logIn seeds a matching user and contact both on the server and in
 * AppUtils.currentUser. placeOrder creates an order by URL, so the order screens can be tested
 * without the cart flow. Tests that start a screen for a result pass that result back with
 * receiveResult to check how the caller reacts.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AddContactAddressActivity;
import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.activity.OrderDetailActivity;
import com.brivovo.wanshida.activity.OrderListActivity;
import com.brivovo.wanshida.activity.PayoffActivity;
import com.brivovo.wanshida.activity.ShopcartScrollActivity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import onlinepay.PayActivity;
import shopserver.PaymentStandIn;
import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AddressDao;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.CartItem;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.ProductData;
import unnamed.UrlBuilder;
import unnamed.UserInfo;

/** Cart, checkout and orders, through the app's screens and the server stand-in. */
public class OrdersTest extends AppTestBase {

	/**
	 * The Robolectric application that every screen intent and the database helper are built on.
	 */
	private Application app;
	/**
	 * The tests seed the cart through this helper and read back through it what the screens wrote.
	 */
	private AppDatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Static state in AppUtils, ImageLoader and BranchRegistry outlives a single test, so all
		// of it is reset here before each one.
		AppUtils.initConfig(app);
		ImageLoader.cacheDir = app.getCacheDir().getPath();
		db = new AppDatabaseHelper(app);
		// Copying the database first means cart rows from an earlier test cannot show up in this
		// one.
		db.copyDatabase();
		// No user is signed in unless a test calls logIn, and the guest checkout test depends on
		// this to be sent to login.
		AppUtils.currentUser = null;
		BranchRegistry.branches.clear();
		// This single branch is item 0 in the payoff branch dialog and is what placeOrder's
		// branchId "1" names; its shop name is the one the order checks expect.
		BranchRegistry.branches.add(new Branch("1", "上海", "如意馄饨人民广场店", "", "", "", 0, 0));
	}

	/** A user on the server and in the app, with one stored contact. */
	private void logIn() throws Exception {
		// The uid matches the one set on currentUser and sent by placeOrder, so server lookups by
		// uid find this user and its contact.
		ShopServer.list("users").put(new JSONObject().put("uid", "2001").put("email", "o@ruyi.com"));
		// The payoff screen is expected to fill in this contact, and
		// checkoutPlacesOrderAndCartLosesIt waits for its name to appear.
		ShopServer.list("contacts").put(new JSONObject().put("uid", "2001").put("contactName", "王五")
				.put("contactPhone", "13812345678").put("isDefault", 1));
		UserInfo user = new UserInfo();
		user.setUid("2001");
		user.setEmail("o@ruyi.com");
		AppUtils.currentUser = user;
	}

	/** The product as the detail page stores it in the cart (AddToCartClickListener). */
	private void addToCart(int id, String title, String price) {
		// The cart row keeps the title and price given here, which can differ from the server's
		// copy of the same product.
		ProductData p = new ProductData();
		p.setProductId(id);
		p.setTitle(title);
		p.setPrice(price);
		p.setContent("");
		// This fixed time is earlier than the one cartTakesTheServersPriceAndDropsGoneProducts
		// sets on the server product, so the server change carries the later timestamp.
		p.setUpdateTime("2014-05-01 10:00:00");
		db.saveShopCartProduct(p);
	}

	private ShopcartScrollActivity openCart(final int rows) throws Exception {
		// setup() runs create, start and resume, so the cart starts loading its rows at once.
		final ShopcartScrollActivity cart = Robolectric.buildActivity(ShopcartScrollActivity.class).setup().get();
		// Callers pass the number of rows they expect after the load, for example 1 when one of
		// two stored products is missing from the server.
		waitFor(() -> rowCount(cart) == rows);
		return cart;
	}

	/**
	 * Counts the child views of the row container, one per product shown.
	 */
	private static int rowCount(Activity cart) {
		return ((ViewGroup) cart.findViewById(R.id.shopcart_scroll_lin)).getChildCount();
	}

	/**
	 * Matches on the title text and fails the test with an AssertionError if no row has it, so
	 * callers never get null.
	 */
	private static View row(Activity cart, String title) {
		ViewGroup rows = (ViewGroup) cart.findViewById(R.id.shopcart_scroll_lin);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.shopcart_scroll_item_title)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Places an order of product 1 ×2 through the server, as PayoffActivity does; returns its id. */
	private String placeOrder() throws Exception {
		// "ids" 1-2 orders product 1 with count 2; at 12.00 each, the order detail later shows
		// 24.00.
		String reply = HttpRequest.fetch(UrlBuilder.build("submitOrder", "uid", "2001", "ids", "1-2", "branchId", "1",
				"consumeType", "1", "payType", "1", "contactName", "wang", "contactPhone", "13812345678"), null);
		// The new order's id is read from the reply's data object.
		return new JSONObject(reply).getJSONObject("data").getString("orderId");
	}

	private OrderDetailActivity openOrder(String orderId) throws Exception {
		Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("orderId", orderId);
		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// The state text stays empty until the order has loaded, so non-empty text means the
		// detail is filled in.
		waitFor(() -> text(detail, R.id.order_details_state).length() > 0);
		return detail;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void guestCheckoutRegistersThenChecksOut() throws Exception {
		addToCart(1, "鲜肉大馄饨", "12.00");
		ShopcartScrollActivity cart = openCart(1);
		// Selecting the row counts it toward the total: 12.00 × count 1 gives ￥12.00.
		row(cart, "鲜肉大馄饨").findViewById(R.id.shopcart_scroll_item_select).performClick();
		assertEquals("￥12.00", text(cart, R.id.shopcart_scroll_total_price));
		// With no signed-in user, checkout starts login for a result instead of payoff.
		cart.findViewById(R.id.shopcart_scroll_ok).performClick();

		IntentForResult toLogin = shadowOf(cart).getNextStartedActivityForResult();
		assertEquals("checkLoginForResult", toLogin.intent.getStringExtra("loginType"));
		assertEquals(100, toLogin.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		registerFrom(login, "guest@ruyi.com", "abc123");
		assertTrue(login.isFinishing());
		// Returning login's result code to the cart lets it go on to payoff, which the next
		// assertion checks.
		shadowOf(cart).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
		assertEquals(PayoffActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cartTakesTheServersPriceAndDropsGoneProducts() throws Exception {
		addToCart(1, "鲜肉大馄饨", "12.00");
		// Writes count 3 for product 1, the count the row must still show after the server refresh
		// has changed its price.
		CartItem three = new CartItem();
		three.setProductId(1);
		three.setCount(3);
		db.syncShopCart(java.util.Arrays.asList(three)); // as the cart stores the count it shows
		// Product 99 is absent from the server's products, so openCart waits for just one row to
		// remain.
		addToCart(99, "已下架的馄饨", "9.00");
		// The first server product is product 1; it gets a new price and a later update time than
		// the cart's copy.
		ShopServer.list("products").getJSONObject(0).put("price", "13.50").put("updateTime", "2014-06-01 10:00:00");
		ShopcartScrollActivity cart = openCart(1);

		View row = row(cart, "鲜肉大馄饨");
		assertEquals("￥13.50", ((TextView) row.findViewById(R.id.shopcart_scroll_item_price)).getText().toString());
		assertEquals("3", ((EditText) row.findViewById(R.id.shopcart_scroll_item_count)).getText().toString());
		// The database is checked as well as the row, so the new price and the kept count must be
		// stored and not only shown.
		List items = db.loadShopCart();
		assertEquals(1, items.size());
		assertEquals("13.50", ((CartItem) items.get(0)).getPrice());
		assertEquals(3, ((CartItem) items.get(0)).getCount());
	}

	@Test
	public void cartProductStampedInSecondsIsUnchangedAtTheSameAfternoonTime() throws Exception {
		// Both this formatted string and the seconds value below come from the same wall-clock
		// time, parsed in the default time zone.
		ShopServer.list("products").getJSONObject(0).put("updateTime", "2014-05-01 16:00:00");
		String seconds = String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.parse("2014-05-01 16:00:00").getTime() / 1000);
		ProductData p = new ProductData();
		p.setProductId(1);
		p.setTitle("鲜肉大馄饨");
		p.setPrice("12.00");
		p.setUpdateTime(seconds);
		db.saveShopCartProduct(p);
		openCart(1);
		// The stored update time must come back as the same seconds value, not rewritten in the
		// server's format.
		assertEquals(seconds, ((CartItem) db.loadShopCart().get(0)).getUpdateTime());
	}

	@Test
	public void deletedItemsLeaveTheCartOnBack() throws Exception {
		addToCart(1, "鲜肉大馄饨", "12.00");
		addToCart(2, "荠菜鲜肉大馄饨", "14.00");
		ShopcartScrollActivity cart = openCart(2);
		// In the mode this button opens, selecting a row and pressing the left button removes that
		// row from the screen.
		cart.findViewById(R.id.topbar_right_btn).performClick();
		row(cart, "鲜肉大馄饨").findViewById(R.id.shopcart_scroll_item_select).performClick();
		cart.findViewById(R.id.topbar_left_btn).performClick();
		assertEquals(1, rowCount(cart));
		// Pressing the two buttons again finishes the cart; by then only product 2 is left in the
		// database, so the deletion is stored on leaving.
		cart.findViewById(R.id.topbar_right_btn).performClick();
		cart.findViewById(R.id.topbar_left_btn).performClick();

		assertTrue(cart.isFinishing());
		List items = db.loadShopCart();
		assertEquals(1, items.size());
		assertEquals(2, ((CartItem) items.get(0)).getProductId());
	}

	@Test
	public void emptySelectionIsRefused() throws Exception {
		logIn();
		addToCart(1, "鲜肉大馄饨", "12.00");
		ShopcartScrollActivity cart = openCart(1);
		// No row was selected, so the selection is empty.
		cart.findViewById(R.id.shopcart_scroll_ok).performClick();

		assertEquals("您还没有选择任何商品哦", ShadowToast.getTextOfLatestToast());
		// An empty selection shows the toast and starts no screen.
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void checkoutPlacesOrderAndCartLosesIt() throws Exception {
		logIn();
		addToCart(1, "鲜肉大馄饨", "12.00");
		addToCart(2, "荠菜鲜肉大馄饨", "14.00");
		ShopcartScrollActivity cart = openCart(2);
		((EditText) row(cart, "荠菜鲜肉大馄饨").findViewById(R.id.shopcart_scroll_item_count)).setText("3");
		row(cart, "鲜肉大馄饨").findViewById(R.id.shopcart_scroll_item_select).performClick();
		cart.findViewById(R.id.shopcart_scroll_ok).performClick();
		IntentForResult toPayoff = shadowOf(cart).getNextStartedActivityForResult();
		// Payoff is started for a result with request code 1.
		assertEquals(1, toPayoff.requestCode);

		final PayoffActivity payoff = Robolectric.buildActivity(PayoffActivity.class, toPayoff.intent).setup().get();
		// The contact's name shows once payoff has loaded the stored contact, which means the form
		// is ready.
		waitFor(() -> text(payoff, R.id.payoff_contact).contains("王五"));
		payoff.findViewById(R.id.payoff_branch).performClick();
		// Item 0 is the only branch set up in setUp.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		payoff.findViewById(R.id.payoff_submit).performClick();
		// Payoff finishes after the server has accepted the order.
		waitFor(() -> payoff.isFinishing());

		JSONArray orders = ShopServer.list("orders");
		assertEquals(1, orders.length());
		JSONObject order = orders.getJSONObject(0);
		assertEquals("2001", order.getString("uid"));
		assertEquals("如意馄饨人民广场店", order.getString("shopName"));
		// Only product 1 was selected, 12.00 × 1, so the total is 12.00 and the order list has one
		// line.
		assertEquals("12.00", order.getString("total"));
		assertEquals(1, order.getJSONArray("list").length());
		assertEquals(1, order.getJSONArray("list").getJSONObject(0).getInt("productId"));
		// Payoff then opens a screen with the new order's id.
		assertEquals(order.getString("orderId"), shadowOf(payoff).getNextStartedActivity().getStringExtra("orderId"));

		// The ordered product leaves the cart; the unselected one stays.
		List items = db.loadShopCart();
		assertEquals(1, items.size());
		assertEquals(2, ((CartItem) items.get(0)).getProductId());
		// Once payoff's result is handed back the cart reloads, and the remaining row keeps its
		// count of 3.
		shadowOf(cart).receiveResult(toPayoff.intent, shadowOf(payoff).getResultCode(), null);
		waitFor(() -> rowCount(cart) == 1);
		assertEquals("3", ((EditText) row(cart, "荠菜鲜肉大馄饨").findViewById(R.id.shopcart_scroll_item_count)).getText().toString());
	}

	@Test
	public void orderListAndDetailShowTheOrder() throws Exception {
		logIn();
		String orderId = placeOrder();
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		final ListView listView = (ListView) list.findViewById(R.id.order_list_listview);
		waitFor(() -> listView.getAdapter().getCount() == 1);
		// Clicking position 0 starts the detail with that order's id.
		listView.performItemClick(null, 0, 0);
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(orderId, toDetail.getStringExtra("orderId"));

		OrderDetailActivity detail = openOrder(orderId);
		assertEquals("待付款", text(detail, R.id.order_details_state));
		// The phone is shown with its middle four digits masked.
		assertEquals("联系方式：138****5678", text(detail, R.id.order_details_phone_num));
		assertEquals("选择分店：如意馄饨人民广场店", text(detail, R.id.order_details_shop_name));
		// 2 × 12.00 from placeOrder gives ￥24.00.
		assertEquals("￥24.00", text(detail, R.id.order_details_totalprice));
		assertEquals(1, ((ListView) detail.findViewById(R.id.order_details_listview)).getAdapter().getCount());
	}

	@Test
	public void payLeavesOrderUnpaidWithTheStandIn() throws Exception {
		logIn();
		String orderId = placeOrder();
		OrderDetailActivity detail = openOrder(orderId);
		detail.findViewById(R.id.order_details_pay).performClick();
		IntentForResult toPay = shadowOf(detail).getNextStartedActivityForResult();
		// Pay starts PayActivity for a result with request code 0.
		assertEquals(0, toPay.requestCode);
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay.intent).setup().get();
		waitFor(() -> pay.isFinishing());

		// With the order not marked paid, PayActivity finishes cancelled and the server state
		// stays 1.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertEquals(1, ShopServer.list("orders").getJSONObject(0).getInt("state"));

		// setPaid marks this order id as paid, so the next PayActivity run ends with a result that
		// the detail answers with result code 17, and the server state becomes 2.
		PaymentStandIn.setPaid(orderId);
		final PayActivity paid = Robolectric.buildActivity(PayActivity.class, toPay.intent).setup().get();
		waitFor(() -> paid.isFinishing());
		shadowOf(detail).receiveResult(toPay.intent, shadowOf(paid).getResultCode(), null);
		assertEquals(17, shadowOf(detail).getResultCode());
		assertEquals(2, ShopServer.list("orders").getJSONObject(0).getInt("state"));
	}

	@Test
	public void cancelUnpaidOrder() throws Exception {
		logIn();
		String orderId = placeOrder();
		final OrderDetailActivity detail = openOrder(orderId);
		// The right top-bar button asks for confirmation in a dialog, and dialog_sure confirms it.
		detail.findViewById(R.id.topbar_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> detail.isFinishing());

		// Cancelling finishes the detail with result code 18 and sets the server state to 4.
		assertEquals(18, shadowOf(detail).getResultCode());
		assertEquals(4, ShopServer.list("orders").getJSONObject(0).getInt("state"));
	}

	@Test
	public void addressIsAdded() throws Exception {
		logIn();
		// The address database is created before the form opens.
		new AddressDao(app).createDatabase();
		Intent intent = new Intent(app, AddContactAddressActivity.class).putExtra("type", 1);
		final AddContactAddressActivity form = Robolectric.buildActivity(AddContactAddressActivity.class, intent)
				.setup().get();
		form.findViewById(R.id.add_address_city).performClick();
		// Confirming the picker without changing it keeps its first entries, which the text check
		// below expects.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("北京市 北京市 东城区", text(form, R.id.add_address_city));
		((EditText) form.findViewById(R.id.add_address_street)).setText("长安街 1 号");
		form.findViewById(R.id.add_address_ok).performClick();
		waitFor(() -> form.isFinishing());

		// The form finishes with result code 100, and the server's address list gets the chosen
		// district and the typed street under uid 2001.
		assertEquals(100, shadowOf(form).getResultCode());
		JSONObject address = ShopServer.list("addresses").getJSONObject(0);
		assertEquals("2001", address.getString("uid"));
		assertEquals("东城区", address.getString("district"));
		assertEquals("长安街 1 号", address.getString("addressName"));
	}
}
