/*
 * Handles the address list reply for the order confirmation screen. On success it takes the first
 * contact's name and phone, and the first address joined from its parts. It passes them to
 * PayoffActivity.showAddresses. Any parsing failure is logged and nothing is shown.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brivovo.wanshida.activity.PayoffActivity;

/**
 * 用户的联系人和收货地址（默认的在前），取第一个显示在确认订单页。
 */
public class AddressListCallback implements JsonResponseListener {

	final PayoffActivity activity;

	public AddressListCallback(PayoffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String response) {
		// A failed request or a reply without code 100 is ignored, and the screen keeps what it
		// showed.
		if (status != 1 || !response.contains("\"code\":100")) {
			return;
		}
		try {
			JSONObject data = new JSONObject(response).getJSONObject("data");
			JSONArray contacts = data.getJSONArray("contacts");
			JSONArray addresses = data.getJSONArray("addresses");
			// Each value stays null when its array is empty, so showAddresses may receive nulls.
			String name = null, phone = null, address = null;
			if (contacts.length() > 0) {
				name = contacts.getJSONObject(0).getString("contactName");
				phone = contacts.getJSONObject(0).getString("contactPhone");
			}
			if (addresses.length() > 0) {
				JSONObject firstAddress = addresses.getJSONObject(0);
				// The parts are joined with no separator: province, city, district, then the
				// street part.
				address = firstAddress.getString("province") + firstAddress.getString("city") + firstAddress.getString("district")
						+ firstAddress.getString("addressName");
			}
			PayoffActivity.showAddresses(activity, name, phone, address);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
