package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftOrderListActivity;

/**
 * Closes the gift order list screen.
 */
public class GiftOrderBackClickListener implements View.OnClickListener {

  final GiftOrderListActivity activity;

  public GiftOrderBackClickListener(GiftOrderListActivity giftOrderListActivity) {
    super();
    this.activity = giftOrderListActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
