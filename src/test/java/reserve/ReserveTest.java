/*
 * Exercises the reservation form, my reservations and their history, reservation detail and
 * cancelling, and the privileges list and detail against ShopServer's lists. setUp copies the
 * server's branches into BranchRegistry in server order, so spinner index 1 is the second branch,
 * and signs in user u7 on both sides. Reservations are made either through fillForm and the submit
 * button or put straight on the server with reservation. List positions count the pull-down header
 * at 0, so the first data row is 1, while rows counts only the wrapped adapter's items.
 */
package reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.PrivilegeActivity;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;
import com.brivovo.wanshida.activity.ReservationActivity;
import com.brivovo.wanshida.activity.ReservationCompleteActivity;
import com.brivovo.wanshida.activity.ReservationDetailActivity;
import com.brivovo.wanshida.activity.ReservationListActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.UserInfo;

/** Reservations (form, my reservations, detail, cancel) and privileges. */
public class ReserveTest extends AppTestBase {

	/**
	 * Tomorrow as yyyy-MM-dd, computed once when the class loads; the form text, the server rows
	 * and the detail are compared against it.
	 */
	private static final String DAY = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow().getTime());

	@Before
	public void setUp() throws Exception {
		AppUtils.serviceRunning = false;
		JSONArray seed = ShopServer.list("branches");
		BranchRegistry.branches.clear();
		for (int i = 0; i < seed.length(); i++) {
			JSONObject b = seed.getJSONObject(i);
			BranchRegistry.branches.add(new Branch(b.getString("id"), b.getString("cityName"), b.getString("name"),
					b.getString("address"), b.getString("phone"), b.getString("businessTime"), 0, 0));
		}
		ShopServer.list("users").put(new JSONObject().put("uid", "u7").put("email", "zhou@example.com"));
		UserInfo user = new UserInfo();
		user.setUid("u7");
		user.setEmail("zhou@example.com");
		AppUtils.currentUser = user;
	}

	private static Calendar tomorrow() {
		Calendar c = Calendar.getInstance();
		// Adds one day to now, with Calendar rolling the month and year over when needed.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	/**
	 * setup() runs create, start and resume before the activity is returned.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// Unwrapping the header adapter keeps the header and footer views out of the count.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** A row as the list shows it (position counts the pull-down header). */
	private static View row(ListView list, int position) {
		// For a data row, getView builds a new view rather than returning the one on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tapRow(ListView list, int position) {
		// The same number is passed as both position and id.
		list.performItemClick(row(list, position), position, position);
	}

	/** Fills the form for the second branch, tomorrow 18:35 (the picker keeps 10-minute steps), 4 persons. */
	private static ReservationActivity fillForm(String phone) {
		ReservationActivity a = start(ReservationActivity.class, new Intent());
		((Spinner) a.findViewById(R.id.reserve_branch_sp)).setSelection(1);
		a.findViewById(R.id.reserve_date_tv).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = tomorrow();
		// DatePickerDialog takes a zero-based month, as Calendar does, so the Calendar fields can
		// be passed straight through to give tomorrow.
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		a.findViewById(R.id.reserve_time_tv).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The form is expected to turn 18:35 into 18:30.
		time.updateTime(18, 35);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		type(a, R.id.reserve_persons_et, "4");
		type(a, R.id.reserve_name_et, "周先生");
		type(a, R.id.reserve_phone_et, phone);
		type(a, R.id.reserve_remark_et, "靠窗");
		return a;
	}

	/**
	 * Puts a reservation owned by u7, dated DAY, directly on the server; status "2" shows as a
	 * confirmed booking, and cancelling changes it to "5".
	 */
	private static JSONObject reservation(String id, String status) throws Exception {
		JSONObject r = new JSONObject().put("reserveId", id).put("uid", "u7").put("status", status).put("date", DAY)
				.put("weekday", "1").put("time", "12:00").put("branchId", "1").put("branch", "如意馄饨人民广场店")
				.put("personCount", "2").put("personName", "周先生").put("personPhone", "13900001111")
				.put("remark", "").put("shopReply", "").put("shopPhone", "021-63501234").put("address", "西藏中路268号");
		ShopServer.list("reservations").put(r);
		return r;
	}

	@Test
	public void reservationMadeInTheFormShowsInMyReservationsAndItsDetail() throws Exception {
		ReservationActivity form = fillForm("13812345678");
		assertEquals(DAY, text(form, R.id.reserve_date_tv));
		assertEquals("18:30", text(form, R.id.reserve_time_tv));
		form.findViewById(R.id.reserve_submit_btn).performClick();
		// Submitting finishes asynchronously, so the test waits until a next activity is queued
		// and then takes it.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent done = shadowOf(form).getNextStartedActivity();
		assertEquals(ReservationCompleteActivity.class.getName(), done.getComponent().getClassName());
		assertTrue(form.isFinishing());
		// The newest server reservation is the last one in the list.
		JSONObject saved = ShopServer.list("reservations").getJSONObject(ShopServer.list("reservations").length() - 1);
		assertEquals("u7", saved.getString("uid"));
		assertEquals("2", saved.getString("branchId"));
		assertEquals("18:30", saved.getString("time"));

		// "查看我的预订": the main screen turns to the myself tab and my reservations open
		ReservationCompleteActivity complete = start(ReservationCompleteActivity.class, done);
		complete.findViewById(R.id.reserve_complete_btn).performClick();
		// Before opening the list, the completion screen sends a broadcast with the action
		// fromReserveCompleteToDetail.
		assertEquals("fromReserveCompleteToDetail",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		Intent listIntent = shadowOf(complete).getNextStartedActivity();
		assertEquals(ReservationListActivity.class.getName(), listIntent.getComponent().getClassName());

		ReservationListActivity list = start(ReservationListActivity.class, listIntent);
		ListView lv = (ListView) list.findViewById(R.id.reservation_listview);
		waitFor(() -> rows(lv) == 1);
		// Position 1 is the first reservation, because position 0 is the header.
		View first = row(lv, 1);
		assertTrue(((TextView) first.findViewById(R.id.reservation_item_branch)).getText().toString().startsWith("如意馄饨徐家汇店"));
		assertEquals("等待确认", ((TextView) first.findViewById(R.id.reservation_item_status)).getText().toString());

		tapRow(lv, 1);
		org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		// The detail is opened for a result with request code 3 and gets the id in the reserve_id
		// extra.
		assertEquals(3, opened.requestCode);
		assertEquals(saved.getString("reserveId"), opened.intent.getStringExtra("reserve_id"));
		ReservationDetailActivity detail = start(ReservationDetailActivity.class, opened.intent);
		waitFor(() -> text(detail, R.id.reservation_detail_person_count).length() > 0);
		assertEquals("等待确认", text(detail, R.id.reservation_detial_state));
		// The time text is DAY, three spaces, a weekday label and the time.
		assertTrue(text(detail, R.id.reservation_detail_time).startsWith(DAY + "   星期"));
		assertTrue(text(detail, R.id.reservation_detail_time).endsWith("18:30"));
		assertEquals("如意馄饨徐家汇店", text(detail, R.id.reservation_detail_fili));
		assertEquals("4人", text(detail, R.id.reservation_detail_person_count));
		assertEquals("13812345678", text(detail, R.id.reservation_detail_person_phone));
		assertEquals("靠窗", text(detail, R.id.reservation_detail_remark));
		// An empty shop reply hides the reply view.
		assertEquals(View.GONE, detail.findViewById(R.id.reservation_detail_shop_reply).getVisibility());
	}

	@Test
	public void cancellingAReservationMovesItToTheHistory() throws Exception {
		reservation("501", "2");
		ReservationListActivity list = start(ReservationListActivity.class, new Intent());
		ListView lv = (ListView) list.findViewById(R.id.reservation_listview);
		waitFor(() -> rows(lv) == 1);
		tapRow(lv, 1);
		org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		ReservationDetailActivity detail = start(ReservationDetailActivity.class, opened.intent);
		// The state text for status "2" shows once the detail has loaded.
		waitFor(() -> "预约成功".equals(text(detail, R.id.reservation_detial_state)));

		detail.findViewById(R.id.btn_reservation_detail_ok).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要取消预约吗？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
		confirm.findViewById(R.id.dialog_sure).performClick();
		waitFor(() -> detail.isFinishing());
		// Cancelling finishes the detail with result code 100 and sets the server status to "5".
		assertEquals(100, shadowOf(detail).getResultCode());
		assertEquals("5", ShopServer.list("reservations").getJSONObject(ShopServer.list("reservations").length() - 1).getString("status"));

		// the list reloads: nothing current is left; the history holds it as cancelled
		shadowOf(list).receiveResult(opened.intent, 100, null);
		waitFor(() -> rows(lv) == 0);
		// Tapping the title opens a popup menu, and its item 1 switches the list to history.
		list.findViewById(R.id.topbar_title_tv).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.gift_search_pop_listview);
		menu.getAdapter().getView(1, null, menu).findViewById(R.id.gift_search_pop_item_text).performClick();
		assertEquals("历史预订", text(list, R.id.topbar_title_tv));
		waitFor(() -> rows(lv) == 1);
		assertEquals("已取消", ((TextView) row(lv, 1).findViewById(R.id.reservation_item_status)).getText().toString());
	}

	@Test
	public void formWithoutPhoneIsRefused() throws Exception {
		ReservationActivity form = fillForm("");
		int before = ShopServer.list("reservations").length();
		form.findViewById(R.id.reserve_submit_btn).performClick();
		// A refusal leaves no state change to wait for, so background work gets 300 ms of real
		// time and the main looper is then run before the checks.
		Thread.sleep(300);
		idle();
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(before, ShopServer.list("reservations").length());
	}

	@Test
	public void privilegesPageAndOpenTheirDetail() throws Exception {
		PrivilegeActivity a = start(PrivilegeActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.privilege_lv);
		// The first page shows 8 rows; clicking the footer's first child loads 2 more, for 10.
		waitFor(() -> rows(lv) == 8);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, lv)).getChildAt(0).performClick();
		waitFor(() -> rows(lv) == 10);

		// Position 3 is the third privilege, since the header takes position 0.
		tapRow(lv, 3);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(PrivilegeDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("privilegeId"));
		assertEquals("早餐套餐", intent.getStringExtra("privilegeTitle"));
		assertEquals("2014-05-01", intent.getStringExtra("startDate"));

		PrivilegeDetailActivity detail = start(PrivilegeDetailActivity.class, intent);
		ListView products = (ListView) detail.findViewById(R.id.privilege_detail_lv);
		waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
		assertEquals("早餐套餐", text(detail, R.id.privilege_detail_top_tv));
		assertEquals("每日10点前供应，小馄饨加生煎只需16元。", text(detail, R.id.privilege_detail_notice_tv));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.privilege_detail_bottom_ll).getVisibility());
		View second = products.getAdapter().getView(1, null, products);
		assertEquals("生煎包", ((TextView) second.findViewById(R.id.privilege_detail_item_title)).getText().toString());
		// The second product passes on its id 11 and its price string.
		products.performItemClick(second, 1, 1);
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(11, product.getIntExtra("productId", 0));
		assertEquals("10.00", product.getStringExtra("product_price"));

		// a privilege the server no longer has
		PrivilegeDetailActivity gone = start(PrivilegeDetailActivity.class, intent.putExtra("privilegeId", "999"));
		ViewGroup content = (ViewGroup) gone.findViewById(R.id.privilege_detail_content_ll);
		waitFor(() -> content.getChildCount() > 1);
		assertEquals("加载失败", ((TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(1)).getText().toString());
	}

	@Test
	public void refreshEndsPagingOnAShortPageAndFoldsTheHeaderWhenNothingCame() throws Exception {
		PrivilegeActivity a = start(PrivilegeActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.privilege_lv);
		waitFor(() -> rows(lv) == 8);
		// For position 0, the header adapter returns the header view itself, so its layout params
		// follow the live header.
		View header = row(lv, 0);
		JSONArray all = ShopServer.list("privileges");
		// With 3 left, the refreshed page is shorter than the first page of 8.
		while (all.length() > 3) {
			all.remove(all.length() - 1);
		}
		pullToRefresh(lv);
		// Straight after the pull the header is open; it folds to height 0 when the reply lands,
		// and the short page ends paging.
		assertTrue(header.getLayoutParams().height > 0);
		waitFor(() -> rows(lv) == 3);
		assertEquals(0, header.getLayoutParams().height);
		assertTrue(!PrivilegeActivity.hasMore(a));

		// With nothing on the server, a refresh still folds the header, and the list stays visible
		// with its previous 3 rows.
		while (all.length() > 0) {
			all.remove(0);
		}
		pullToRefresh(lv);
		waitFor(() -> header.getLayoutParams().height == 0);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(3, rows(lv));
	}
}
