/* Part of the shop server stand-in: banners, product classes, product lists and product details (tasks 0, 1, 3, 12). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

public class ProductApi {

	/** Products a page of getProductList. */
	static final int PAGE_SIZE = 8;

	/** Task 0: the home banners. */
	static Object adList(Request req) throws Exception {
		return ShopServer.list("banners");
	}

	/** Task 1: the first-level classes, each with its second-level "children". */
	static Object productClass(Request req) throws Exception {
		return ShopServer.list("productClasses");
	}

	/** Task 3: one page of a class's products; class2_id -1 takes the whole first-level class. */
	static Object productList(Request req) throws Exception {
		int class1 = Integer.parseInt(req.need("class1_id"));
		int class2 = req.getInt("class2_id", -1);
		JSONArray all = ShopServer.list("products");
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getInt("class1Id") == class1 && (class2 == -1 || p.getInt("class2Id") == class2)) {
				found.put(p);
			}
		}
		return ShopServer.page(found, req.getInt("pageIndex", 1), PAGE_SIZE);
	}

	/** Task 12: one product with all its pictures. */
	static Object productDetail(Request req) throws Exception {
		JSONObject p = find(req.getInt("productId", 0));
		if (p == null) {
			throw new ApiError(102, "商品不存在");
		}
		return p;
	}

	/** The product of the given id in the server's data, or null. */
	public static JSONObject find(int productId) throws Exception {
		JSONArray all = ShopServer.list("products");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") == productId) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}
}
