package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * Brings the countdown ticks of the update dialog to the UI thread: what 1 shows the seconds left
 * (arg1), what 0 closes the dialog.
 */
@SuppressLint("HandlerLeak")
public class MoreHandler extends Handler {

	final MoreFragment fragment;

	public MoreHandler(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			MoreFragment.getDialogMessage(fragment).setText("当前已是最新版本（" + msg.arg1 + "秒后关闭）");
		} else if (MoreFragment.getUpdateDialog(fragment) != null) {
			MoreFragment.getUpdateDialog(fragment).dismiss();
		}
	}
}
