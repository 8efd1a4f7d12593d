package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.LeaveMessageActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的留言：留言内容、时间和商家回复（没有回复时不显示）。每项是任务 11 解析出的 Map（content, time, reply）
 */
public class LeaveMessageAdapter extends ItemListAdapter {

	final LeaveMessageActivity activity;

	public LeaveMessageAdapter(LeaveMessageActivity activity, ArrayList items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.leave_msg_item, parent, false);
		}
		Map item = (Map) items.get(position);
		((TextView) convertView.findViewById(R.id.leave_msg_item_content)).setText((String) item.get("content"));
		((TextView) convertView.findViewById(R.id.leave_msg_item_time)).setText((String) item.get("time"));
		TextView replyView = (TextView) convertView.findViewById(R.id.leave_msg_item_reply);
		String reply = (String) item.get("reply");
		replyView.setText("商家回复：" + reply);
		replyView.setVisibility(reply == null || reply.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
