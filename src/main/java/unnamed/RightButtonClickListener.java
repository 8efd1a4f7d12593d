/*
 * Posts the activity's show-popup runnable to the activity's handler, so the city menu opens on a
 * later pass of the message queue instead of inside the click.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 选择城市按钮：弹出城市菜单
 */
public class RightButtonClickListener implements OnClickListener {

	final MenuFilialeInfoActivity activity;

	public RightButtonClickListener(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MenuFilialeInfoActivity.getHandler(activity).post(MenuFilialeInfoActivity.getShowPopupRunnable(activity));
	}
}
