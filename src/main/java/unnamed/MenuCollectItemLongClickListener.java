package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.brivovo.wanshida.activity.MenuCollectActivity;

public class MenuCollectItemLongClickListener implements OnItemLongClickListener {
	
	final MenuCollectActivity activity;
	
	public MenuCollectItemLongClickListener(MenuCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Deletion waits for confirmation. Returning true consumes the long press, so the item
		// click does not fire as well.
		new ConfirmDialog().create(activity, "确定要删除此商品吗？", new MenuCollectDeleteConfirmListener(this, position)).show();
		return true;
	}
	
}
