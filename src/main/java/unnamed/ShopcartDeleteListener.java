/*
 * Handles the cart's delete button, whose effect depends on the activity's mode. In mode 0 it
 * syncs the cart and closes the screen. In mode 1 it removes every checked item and marks the cart
 * for syncing, then redraws the list or shows the empty cart view.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartDeleteListener implements View.OnClickListener {

	final ShopcartScrollActivity activity;

	public ShopcartDeleteListener(ShopcartScrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ShopcartScrollActivity.getMode(activity) == 0) {
			activity.syncCartData();
			activity.finish();
		} else if (ShopcartScrollActivity.getMode(activity) == 1) {

			ShopcartScrollActivity.setNeedSync(activity, true);
			int i = 0;
			while (i < ShopcartScrollActivity.getCartItems(activity).size()) {
				if (((CartItem) ShopcartScrollActivity.getCartItems(activity).get(i))
						.isChecked()) {
					ShopcartScrollActivity.getCartItems(activity)
							.remove(i);
					// After `remove(i)` the next item shifts into index i. Stepping back keeps the
					// loop from skipping it; for example, with items A and B both checked, A is
					// removed and B is then checked at index 0.
					i--;
				}
				i++;
			}

			// When every item is gone, the list, float bar and right button are hidden, and the
			// empty view is added to the header. The mode is then toggled back.
			if (ShopcartScrollActivity.getCartItems(activity).size() == 0) {
				Logger.info(ShopcartScrollActivity
						.getLogTag(activity), "购物车商品已被全部删除");
				ShopcartScrollActivity.getListContainer(activity)
						.removeAllViews();
				ShopcartScrollActivity.getFloatBar(activity)
						.setVisibility(View.GONE);
				ShopcartScrollActivity.getRightButton(activity)
						.setVisibility(View.GONE);
				ShopcartScrollActivity.getHeaderLayout(activity)
						.addView(
								EmptyViewFactory
										.create(
												activity,
												2));
				ShopcartScrollActivity.toggleMode(activity);
			} else {
				ShopcartScrollActivity.renderCartItems(activity);
			}

		}
	}
}
