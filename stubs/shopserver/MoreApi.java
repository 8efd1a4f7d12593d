// Part of the shop server stand-in: the more tab's shop QR code (qrc).
package shopserver;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Request;

import org.json.JSONObject;

class MoreApi {

	/** qrc?shopid=: the path of the shop's QR image under /images/, made from the shop id. */
	static Object qrc(Request req) throws Exception {
		String shopId = req.need("shopid").trim();
		if (!shopId.matches("\\d+")) {
			throw new ApiError(102, "店铺编号有误");
		}
		JSONObject data = new JSONObject();
		data.put("qrcImage", "qrc/shop" + shopId + ".png");
		return data;
	}
}
