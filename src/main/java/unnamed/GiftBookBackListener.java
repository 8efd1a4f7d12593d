/*
 * Keeps the activity it was built for and finishes that activity on any tap of the view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;

/**
 * Closes the exchange order form screen.
 */
public class GiftBookBackListener implements View.OnClickListener {

  final GiftBookActivity activity;

  public GiftBookBackListener(GiftBookActivity giftBookActivity) {
    super();
    this.activity = giftBookActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
