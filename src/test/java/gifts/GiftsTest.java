package gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.IntegralDetailActivity;
import com.brivovo.wanshida.custom.BaseActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchRegistry;
import unnamed.CryptoUtils;
import unnamed.UserInfo;

/** Gifts for points: the gift tab, lists, search, exchange, my gift orders and the points detail. */
public class GiftsTest extends AppTestBase {

	private AppDatabaseHelper helper;

	@Before
	public void setUp() throws Exception {
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
		helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
		helper.deleteDatabaseFile();
		helper.copyDatabase();
		AppUtils.currentUser = null;
		AppUtils.serviceRunning = false;
		BranchRegistry.branches.clear();
		BranchRegistry.branches.add(new Branch("7", "上海", "人民广场店", "南京路1号", "021-1234", "9:00-21:00", 31.2, 121.4));
	}

	/** A user on the server and logged in in the app with the same points. */
	private JSONObject login(int points) throws Exception {
		JSONObject user = new JSONObject();
		user.put("uid", "u1");
		user.put("email", "li@example.com");
		user.put("password", CryptoUtils.encrypt("secret1", 32));
		user.put("integral", points);
		ShopServer.list("users").put(user);
		UserInfo info = new UserInfo();
		info.setUid("u1");
		info.setEmail("li@example.com");
		info.setPassword("secret1");
		info.setPhoneNumber("13812345678");
		info.setIntegral(points);
		AppUtils.currentUser = info;
		return user;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	private static int rows(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
				: list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Taps the list's "查看更多" footer. */
	private static void loadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void pointsDetailListsTheChanges() throws Exception {
		login(700);
		JSONObject record = new JSONObject();
		record.put("uid", "u1");
		record.put("change", -300);
		record.put("note", "兑换礼品：青花瓷碗×2");
		record.put("time", "2024-05-01 10:00:00");
		ShopServer.list("integralRecords").put(record);
		AppUtils.currentUser.setIntegral(1000);
		IntegralDetailActivity activity = start(IntegralDetailActivity.class, new Intent());
		final ListView list = (ListView) activity.findViewById(R.id.integral_detail_list);
		waitFor(() -> rows(list) == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("-300", ((TextView) row.findViewById(R.id.integral_detail_item_change)).getText().toString());
		assertEquals("当前积分：700", ((TextView) row.findViewById(R.id.integral_detail_item_total)).getText().toString());
		assertEquals(700, AppUtils.currentUser.getIntegral());
		assertEquals(700, helper.loadUserExtraInfo("u1").getUpdateType());
	}
}
