package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.ReservationDetailActivity;

/**
 * 取消预约：先弹出确认对话框。
 */
public class CancelClickListener implements View.OnClickListener {

	final ReservationDetailActivity activity;

	public CancelClickListener(ReservationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReservationDetailActivity.showCancelDialog(activity, activity);
	}
}
