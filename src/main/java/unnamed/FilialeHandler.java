/*
 * The handler is bound to the main looper, so its messages run on the UI thread even when it is
 * created on another thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 分店页面主线程的 Handler，用来显示选择城市菜单（ShowPopupRunnable）。
 */
public class FilialeHandler extends Handler {

	final MenuFilialeInfoActivity activity;

	public FilialeHandler(MenuFilialeInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
