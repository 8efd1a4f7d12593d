/*
 * Validates the shopcart selection and starts checkout. Checkout proceeds only when at least one
 * item is selected and none has a zero quantity. It then builds a "productId-count" string of the
 * checked items joined by commas, a list of those items and the displayed total. The result is
 * handed to `startCheckout` through a `PayoffLaunchCallback`.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopcartCheckoutListener implements View.OnClickListener {

	final ShopcartScrollActivity activity;

	public ShopcartCheckoutListener(ShopcartScrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (ShopcartScrollActivity.countSelected(activity) == 0) {
			AppUtils.showToast(activity, "您还没有选择任何商品哦");
		} else if (activity.hasZeroQuantity()) {
			AppUtils.showToast(activity, "商品数量不能为0");
		} else {
			// Each checked item adds "id-count,". For example, product 12 with quantity 2 and
			// product 7 with quantity 1 give "12-2,7-1,".
			final StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ShopcartScrollActivity.getCartItems(
					activity).size(); i++) {
				if (((CartItem) ShopcartScrollActivity.getCartItems(activity).get(i))
						.isChecked()) {
					sb.append(((CartItem) ShopcartScrollActivity.getCartItems(
							activity).get(i)).getProductId());
					sb.append("-"
							+ ((CartItem) ShopcartScrollActivity.getCartItems(activity)
									.get(i)).getCount());
					sb.append(",");
				}

			}

			String ids = sb.toString();
			// Drops the comma left after the last checked item, giving "12-2,7-1".
			ids = ids.substring(0, ids.length() - 1);

			List<CartItem> cartItems = new ArrayList<CartItem>();
			for (int i = 0; i < ShopcartScrollActivity.getCartItems(
					activity).size(); i++) {
				if (((CartItem) ShopcartScrollActivity.getCartItems(activity).get(i))
						.isChecked()) {
					cartItems.add((CartItem) ShopcartScrollActivity.getCartItems(
							activity).get(i));
				}
			}

			// The amount is the text of the total price view, including any currency sign shown
			// there, not a recomputed number.
			String amount = ShopcartScrollActivity.getTotalPriceView(
					activity).getText().toString();

			final CartSelection cart = new CartSelection(ids, cartItems,
					amount);

			activity.startCheckout(new PayoffLaunchCallback(this, cart));

		}
	}

}
