package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.IntegralDetailActivity;

import java.util.ArrayList;

/**
 * The point changes of the points detail; the first row also shows the current points.
 */
public class IntegralDetailAdapter extends ItemListAdapter {

	final IntegralDetailActivity activity;
	final long total;

	public IntegralDetailAdapter(IntegralDetailActivity activity, ArrayList records, long total) {
		super(records);
		this.activity = activity;
		this.total = total;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.integral_detail_item, parent, false);
		}
		IntegralDetailData.Record record = (IntegralDetailData.Record) items.get(position);
		TextView totalView = (TextView) convertView.findViewById(R.id.integral_detail_item_total);
		totalView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		totalView.setText("当前积分：" + total);
		((TextView) convertView.findViewById(R.id.integral_detail_item_note)).setText(record.note);
		((TextView) convertView.findViewById(R.id.integral_detail_item_time)).setText(record.time);
		((TextView) convertView.findViewById(R.id.integral_detail_item_change)).setText((record.change > 0 ? "+" : "") + record.change);
		return convertView;
	}
}
