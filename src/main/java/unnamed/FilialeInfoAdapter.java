/*
 * Renders a list of `Branch` entries as rows. Each row shows the name, address, phone and hours,
 * plus map and call buttons. A row view is inflated and sized once, and its child views are cached
 * in a `FilialeViewHolder` stored as the view's tag. Recycled rows are only refilled.
 * `MapButtonListener` reads the package-visible `context` and `items` fields when a button is
 * clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.List;

public class FilialeInfoAdapter extends BaseAdapter {

    Context context = null;
    /**
     * Raw list; every element is cast to `Branch` in `getView` and `MapButtonListener`, so any
     * other element type throws `ClassCastException`.
     */
    List items = null;

    public FilialeInfoAdapter(Context context, List items) {
	this.context = context;
	this.items = items;
    }

    /**
     * Runs only for a newly inflated row; recycled rows keep these sizes, so changes here apply to
     * new rows only. Sizes go through `dpToPx`, and text sizes go through
     * `DisplayUtil.setTextSize`.
     */
    private void setupItemLayout(View convertView) {
	RelativeLayout rl_item = (RelativeLayout) convertView
		.findViewById(R.id.rl_filiale_info_item);
	rl_item.setPadding(DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F),
		DisplayUtil.dpToPx(10.0F));

	TextView tv_name = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_name);
	DisplayUtil.setTextSize(tv_name, 28.0F);

	TextView tv_address_title = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_address_title);
	DisplayUtil.setTextSize(tv_address_title, 24.0F);

	TextView tv_address = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_address);
	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_address
		.getLayoutParams();
	lp.width = DisplayUtil.dpToPx(340.0F);
	// Keeps the fixed-width address text to the left of the map button, so long addresses do not
	// run under it.
	lp.addRule(RelativeLayout.LEFT_OF, R.id.btn_filiale_info_map);
	DisplayUtil.setTextSize(tv_address, 24.0F);

	TextView tv_phone_title = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_phone_title);
	DisplayUtil.setTextSize(tv_phone_title, 24.0F);

	TextView tv_phone = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_phone);
	DisplayUtil.setTextSize(tv_phone, 24.0F);

	TextView tv_time_title = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_time_title);
	DisplayUtil.setTextSize(tv_time_title, 24.0F);

	TextView tv_time = (TextView) convertView
		.findViewById(R.id.tv_filiale_info_item_time);
	DisplayUtil.setTextSize(tv_time, 24.0F);

	Button map = (Button) convertView
		.findViewById(R.id.btn_filiale_info_map);
	lp = (RelativeLayout.LayoutParams) map.getLayoutParams();
	lp.width = DisplayUtil.dpToPx(66.0F);
	lp.height = DisplayUtil.dpToPx(66.0F);
	lp.rightMargin = DisplayUtil.dpToPx(36.0F);

	Button call = (Button) convertView
		.findViewById(R.id.btn_filiale_info_call);
	lp = (RelativeLayout.LayoutParams) call.getLayoutParams();
	lp.width = DisplayUtil.dpToPx(66.0F);
	lp.height = DisplayUtil.dpToPx(66.0F);
	lp.rightMargin = DisplayUtil.dpToPx(24.0F);

    }

    /**
     * Only swaps the list; the caller must call `notifyDataSetChanged` for the list view to redraw
     * with the new items.
     */
    public void setItems(List items) {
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
	// The id is just the position, so ids are not stable across changes to the list.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	FilialeViewHolder holder = null;
	// A null `convertView` means no recycled row is available; that is the only time the row is
	// inflated and its holder is built.
	if (convertView == null) {

	    convertView = LayoutInflater.from(context).inflate(
		    R.layout.filiale_info_listview_item, null);
	    setupItemLayout(convertView);
	    holder = new FilialeViewHolder(this);
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.tv_filiale_info_item_name);
	    holder.addressView = (TextView) convertView
		    .findViewById(R.id.tv_filiale_info_item_address);
	    holder.phoneView = (TextView) convertView
		    .findViewById(R.id.tv_filiale_info_item_phone);
	    holder.timeView = (TextView) convertView
		    .findViewById(R.id.tv_filiale_info_item_time);
	    holder.mapButton = (Button) convertView
		    .findViewById(R.id.btn_filiale_info_map);
	    holder.callButton = (Button) convertView
		    .findViewById(R.id.btn_filiale_info_call);
	    convertView.setTag(holder);
	} else {
	    holder = (FilialeViewHolder) convertView.getTag();
	}
	holder.nameView
		.setText(((Branch) items.get(position)).getName());
	holder.addressView.setText(((Branch) items.get(position))
		.getAddress());
	holder.phoneView.setText(((Branch) items.get(position)).getPhone());
	holder.timeView.setText(((Branch) items.get(position))
		.getBusinessTime());

	// 设置按钮事件监听
	holder.mapButton.setOnClickListener(new MapButtonListener(this,position));
	holder.callButton.setOnClickListener(new CallButtonListener(this,position));

	return convertView;
    }

}
