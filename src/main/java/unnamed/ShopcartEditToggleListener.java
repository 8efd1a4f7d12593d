/*
 * Switches the shopcart screen between its two modes each time the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ShopcartScrollActivity;

public class ShopcartEditToggleListener implements View.OnClickListener {

	final ShopcartScrollActivity activity;

	public ShopcartEditToggleListener(ShopcartScrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		ShopcartScrollActivity.toggleMode(activity);
	}

}
