package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;

/**
 * Opens the branch choice dialog of the exchange order form.
 */
public class BranchClickListener implements View.OnClickListener {

  final GiftBookActivity activity;

  public BranchClickListener(GiftBookActivity giftBookActivity) {
    super();
    this.activity = giftBookActivity;
  }

  @Override
  public void onClick(View v) {
    GiftBookActivity.openBranchDialog(activity);
  }

}
