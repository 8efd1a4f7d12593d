/*
 * Applies the select-all checkbox to every cart item and redraws the cart. It does nothing while
 * `isSelectAllEnabled` is false, which is how `ShopcartItemCheckListener` updates the box without
 * clearing or setting every item.
 */
package unnamed;

import android.widget.CompoundButton;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartSelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final ShopcartScrollActivity activity;

	public ShopcartSelectAllListener(ShopcartScrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (ShopcartScrollActivity.isSelectAllEnabled(activity)) {

			if (isChecked) {
				for (int i = 0; i < ShopcartScrollActivity.getCartItems(
						activity).size(); i++) {
					((CartItem) ShopcartScrollActivity.getCartItems(activity).get(i))
							.setChecked(true);
				}
			} else {
				for (int i = 0; i < ShopcartScrollActivity.getCartItems(
						activity).size(); i++) {
					((CartItem) ShopcartScrollActivity.getCartItems(activity).get(i))
							.setChecked(false);
				}
			}
			// Redrawing is needed, because the item checkboxes show the flags just changed in the
			// model.
			ShopcartScrollActivity.renderCartItems(activity);
		}
	}
}
