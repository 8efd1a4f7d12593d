/*
 * Per-row listener that keeps the row position and, on click, reads that row's Branch from the
 * adapter to open the dialer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 电话按钮事件：拨号界面显示分店电话
 */
class CallButtonListener implements View.OnClickListener {

	final FilialeInfoAdapter adapter;
	final int position;

	CallButtonListener(FilialeInfoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the number, and the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + ((Branch) adapter.items.get(position)).getPhone()));
		adapter.context.startActivity(intent);
	}
}
