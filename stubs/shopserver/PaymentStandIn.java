// Stand-in for the online payment provider (billing), part of the server stand-in: no payment can
// be made here, so every order answers UNPAID; only a test's own call to setPaid records one paid.
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentStandIn {

	/** For tests only: records the order as paid, as the provider's notice of a payment would. */
	public static void setPaid(String orderId) throws JSONException {
		ShopServer.list("payments").put(orderId);
	}

	/** Whether the provider holds the order as paid. */
	static boolean isPaid(String orderId) throws JSONException {
		JSONArray payments = ShopServer.list("payments");
		for (int i = 0; i < payments.length(); i++) {
			if (orderId.equals(payments.getString(i))) {
				return true;
			}
		}
		return false;
	}
}
