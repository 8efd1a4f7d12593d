/*
 * Turns a tap on the privilege list into a launch of the privilege detail screen, copying five
 * entries of the tapped row's map into intent extras. The row maps come from the activity's data
 * list, whose entries carry the keys that PrivilegeListResult fills.
 */
package unnamed;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivovo.wanshida.activity.PrivilegeActivity;
import com.brivovo.wanshida.activity.PrivilegeDetailActivity;

/**
 * Opens the tapped privilege's detail.
 */
public class PrivilegeItemClickListener implements AdapterView.OnItemClickListener {

	final PrivilegeActivity activity;

	public PrivilegeItemClickListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position包含HeaderView,所以要进行减1
		Map<String, String> item = (Map<String, String>) PrivilegeActivity.getDataList(activity).get(position - 1);
		// Where the rows came from PrivilegeListResult, a key missing on the server was stored as
		// an empty string by optString, so these extras hold "" rather than null; endDate is not
		// passed on.
		Intent intent = new Intent(activity, PrivilegeDetailActivity.class);
		intent.putExtra("privilegeId", item.get("privilegeId"));
		intent.putExtra("privilegeTitle", item.get("title"));
		intent.putExtra("privilegePicUrl", item.get("picUrl"));
		intent.putExtra("startDate", item.get("startDate"));
		intent.putExtra("privilegeDetail", item.get("detail"));
		activity.startActivity(intent);
	}
}
