/*
 * Tests AppDatabaseHelper directly: before each test the database file is deleted and copied again
 * so rows from earlier tests do not carry over, then products and user extra info are saved and
 * read back through the helper.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import testsupport.AppTestBase;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.CartItem;
import unnamed.ProductData;
import unnamed.ProductImage;

public class DataStoreTest extends AppTestBase {
	private AppDatabaseHelper helper;

	@Before
	public void copyDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		AppUtils.initConfig(context);
		helper = new AppDatabaseHelper(context);
		helper.deleteDatabaseFile();
		helper.copyDatabase();
	}

	/**
	 * Builds a product with fixed price, content and update time and one ProductImage per picture
	 * name; no names gives an empty image list.
	 */
	private ProductData product(int id, String title, String... pics) {
		ProductData p = new ProductData();
		p.setProductId(id);
		p.setTitle(title);
		p.setPrice("12.50");
		p.setContent("鲜肉馄饨");
		p.setUpdateTime("2024-05-01 10:00:00");
		ProductImage[] images = new ProductImage[pics.length];
		for (int i = 0; i < pics.length; i++) {
			images[i] = new ProductImage();
			images[i].setUrl(pics[i]);
		}
		p.setImages(Arrays.asList(images));
		return p;
	}

	@Test
	public void savedCartProductLoadsBackWithItsPicture() {
		ProductData p = product(7, "鲜肉馄饨", "p7.png");
		helper.saveProductImages(p);
		helper.saveShopCartProduct(p);

		List cart = helper.loadShopCart();
		assertEquals(1, cart.size());
		CartItem item = (CartItem) cart.get(0);
		assertEquals(7, item.getProductId());
		assertEquals("鲜肉馄饨", item.getTitle());
		assertEquals("12.50", item.getPrice());
		assertEquals(1, item.getCount());
		assertEquals(true, item.isOnline());
		// The stored name p7.png comes back as a full address under the local server's images
		// path.
		assertEquals("http://127.0.0.1:18080/images/p7.png", item.getImageUrl());
	}

	@Test
	public void cartProductWithoutPictureKeepsTheOthers() {
		helper.saveShopCartProduct(product(1, "虾仁馄饨"));
		ProductData second = product(2, "菜肉馄饨", "p2.png");
		helper.saveProductImages(second);
		helper.saveShopCartProduct(second);

		List cart = helper.loadShopCart();
		assertEquals(2, cart.size());
		// A product saved without images is still listed, with a null image URL; the cart keeps
		// the order the products were saved in.
		assertNull(((CartItem) cart.get(0)).getImageUrl());
		assertEquals("菜肉馄饨", ((CartItem) cart.get(1)).getTitle());
	}

	@Test
	public void firstExtraInfoWriteKeepsItsIntegral() {
		// The third argument is a key=value string; for a user with no row yet, "intergral=300"
		// must load back as integral 300.
		helper.saveUserExtraInfo("5", 0, "intergral=300");
		assertEquals(300, helper.loadUserExtraInfo("5").getIntegral());
	}
}
