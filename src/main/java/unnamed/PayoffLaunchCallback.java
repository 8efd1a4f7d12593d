/*
 * Starts the payment screen once checkout is confirmed. It passes the selected cart as an extra
 * and uses request code 1, so the shopcart activity can recognise the result.
 */
package unnamed;

import android.content.Intent;

import com.brivovo.wanshida.activity.PayoffActivity;

class PayoffLaunchCallback implements PayoffCallback {

	final ShopcartCheckoutListener checkoutListener;
	final CartSelection cart;

	PayoffLaunchCallback(ShopcartCheckoutListener checkoutListener, CartSelection cart) {
		this.checkoutListener = checkoutListener;
		this.cart = cart;
	}

	@Override
	public void onConfirm() {

		Intent intent = new Intent(checkoutListener.activity, PayoffActivity.class);
		// `putExtra` accepts only `Serializable` or `Parcelable` objects here, so `CartSelection`
		// must stay one of them.
		intent.putExtra("cart2diinner", cart);
		checkoutListener.activity.startActivityForResult(intent, 1);
	}
}
