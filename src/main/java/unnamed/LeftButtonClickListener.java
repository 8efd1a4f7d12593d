package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 导航栏左键：关闭分店页面
 */
public class LeftButtonClickListener implements OnClickListener {

	final MenuFilialeInfoActivity activity;

	public LeftButtonClickListener(MenuFilialeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
