/*
 * Gives each TabHost tab an empty placeholder view built from the stored context, a new view on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 选项卡内容由realtabcontent中的fragment显示，这里只给TabHost一个空视图
 */
public class TabContentFactory implements TabHost.TabContentFactory {

	private final Context context;

	public TabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}
