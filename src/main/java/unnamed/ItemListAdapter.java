package unnamed;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分：条目数、按位置取条目和条目 id。
 */
public abstract class ItemListAdapter extends BaseAdapter {

	final List items;

	ItemListAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
