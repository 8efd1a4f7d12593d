/*
 * Closes the about page: clicking the view this listener is set on finishes the AboutUsActivity it
 * was built with.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AboutUsActivity;

public class AboutUsBackListener implements OnClickListener {

	final AboutUsActivity activity;

	public AboutUsBackListener(AboutUsActivity activity) {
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
