/*
 * Updates a cart item's count as its quantity field is edited, then refreshes the displayed total.
 * Only `onTextChanged` does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartQuantityWatcher implements TextWatcher {

	final ShopcartScrollActivity activity;
	final View view;

	public ShopcartQuantityWatcher(ShopcartScrollActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The cart is marked for syncing before parsing, so this happens even when the text cannot
		// be parsed.
		ShopcartScrollActivity.setNeedSync(activity, true);
		try {
			// Empty text sets the count to 0. Text that is not a number throws, which leaves the
			// count and the total unchanged and only prints the stack trace.
			int position = (Integer) view.getTag();
			((CartItem) ShopcartScrollActivity.getCartItems(activity)
					.get(position))
					.setCount(
							s.toString().equals("") ? 0 : Integer
									.parseInt(s.toString()));
			ShopcartScrollActivity.getTotalPriceView(activity).setText(
					"\uffe5" + activity.calcTotalPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
