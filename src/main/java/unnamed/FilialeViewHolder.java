/*
 * The fields are package-private and are filled by whoever builds the row; the constructor sets
 * only the owning adapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

/**
 * 分店列表行的控件
 */
class FilialeViewHolder {

	final FilialeInfoAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView phoneView;
	TextView timeView;
	Button mapButton;
	Button callButton;

	FilialeViewHolder(FilialeInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
