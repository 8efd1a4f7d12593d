/*
 * Closes the collection screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.MenuCollectActivity;

public class MenuCollectCloseListener implements OnClickListener {
	
	final MenuCollectActivity activity;
	
	public MenuCollectCloseListener(MenuCollectActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭页面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
