/*
 * Stores the server's first product as a favourite in the local database, opens the favourites
 * screen and waits for its single row. It then checks that tapping the row starts the product
 * detail screen for a result with that product's id. Finally it checks that a long press followed
 * by the confirm button empties the collection table and hides the list. The database helper is
 * set up and written to before the screen is built, so the screen's first load already finds the
 * favourite.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.MenuCollectActivity;
import com.brivovo.wanshida.activity.ProductDetailActivity;

import shopserver.ShopServer;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.ProductData;

/** Favourites: the collection table listed, a product opened, one deleted after confirming. */
public class FavouritesTest extends AppTestBase {

	@Before
	public void setUp() {
		// JUnit runs this after AppTestBase.resetServer, so the URL settings are applied again
		// once the server data has been reset.
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void favouriteOpensAndIsDeletedAfterConfirming() throws Exception {
		AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
		// Prepares the database before saveCollectionProduct below writes the favourite into it.
		db.copyDatabase();
		// The server's first seeded product supplies every field of the favourite, so the row
		// title and the detail screen's id can be compared with the seeded JSON.
		JSONObject seeded = ShopServer.list("products").getJSONObject(0);
		ProductData product = new ProductData();
		product.setProductId(seeded.getInt("id"));
		product.setTitle(seeded.getString("name"));
		product.setPrice(seeded.getString("price"));
		product.setContent(seeded.getString("content"));
		product.setUpdateTime(seeded.getString("updateTime"));
		product.setShowPrice(true);
		db.saveCollectionProduct(product);

		MenuCollectActivity a = Robolectric.buildActivity(MenuCollectActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.menu_collect_listview);
		// The list is filled in the background; waitFor idles the main looper until exactly the
		// one saved favourite shows.
		waitFor(() -> list.getAdapter().getCount() == 1);
		// A null convertView makes the adapter build a new row, whose title view is then read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(seeded.getString("name"), ((TextView) row.findViewById(R.id.menu_collect_item_title)).getText().toString());

		list.performItemClick(row, 0, 0);
		// The tap must start the detail screen for a result, with request code 5 and the seeded id
		// in the "productId" extra; a missing extra would read as 0.
		ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ProductDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(5, opened.requestCode);
		assertEquals(seeded.getInt("id"), opened.intent.getIntExtra("productId", 0));

		// a long press asks first, and opens nothing
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		// The dialog's confirm button does the delete; idle() runs the work it posts, so the table
		// and the list can be checked afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		idle();
		assertEquals(0, db.loadCollection().size());
		assertEquals(View.GONE, list.getVisibility());
	}
}
