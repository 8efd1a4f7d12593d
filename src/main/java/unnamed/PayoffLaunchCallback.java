package unnamed;

import android.content.Intent;

import com.brivovo.wanshida.activity.PayoffActivity;

class PayoffLaunchCallback implements PayoffCallback {

	final ShopcartCheckoutListener outer;
	final CartSelection cart;

	PayoffLaunchCallback(ShopcartCheckoutListener outer, CartSelection cart) {
		this.outer = outer;
		this.cart = cart;
	}

	@Override
	public void onConfirm() {

		// Runs once checkout is confirmed. The selection goes under "cart2diinner", and the result
		// returns with request code 1.
		Intent intent = new Intent(outer.activity, PayoffActivity.class);
		intent.putExtra("cart2diinner", cart);
		outer.activity.startActivityForResult(intent, 1);
	}
}
