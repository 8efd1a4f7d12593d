/*
 * Keeps a cart item's checked flag in step with its checkbox. The row position is read from the
 * row view's tag. After each change, the total price is recomputed and the select-all box is
 * updated.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ShopcartScrollActivity activity;
	final View view;

	public ShopcartItemCheckListener(ShopcartScrollActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The position comes from the tag on the row view, so the row must have an `Integer` tag
		// set, or this unboxing fails.
		int position = (Integer) view.getTag();

		if (isChecked) {
			((CartItem) ShopcartScrollActivity.getCartItems(activity).get(position))
					.setChecked(true);
		} else {
			((CartItem) ShopcartScrollActivity.getCartItems(activity).get(position))
					.setChecked(false);
		}

		ShopcartScrollActivity.getTotalPriceView(activity).setText(
				"\uffe5" + activity.calcTotalPrice());

		// Select-all is disabled while its box is set here, so `ShopcartSelectAllListener` ignores
		// this change and does not rewrite every item's flag.
		ShopcartScrollActivity.setSelectAllEnabled(activity, false);
		if (activity.isAllSelected()) {
			ShopcartScrollActivity.getSelectAllBox(activity).setChecked(
					true);
		} else {
			ShopcartScrollActivity.getSelectAllBox(activity).setChecked(
					false);
		}
		ShopcartScrollActivity.setSelectAllEnabled(activity, true);

	}
}
