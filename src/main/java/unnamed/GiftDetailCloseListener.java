/*
 * Click handler that closes the gift detail screen by finishing its activity; no result is set
 * before it finishes.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailCloseListener implements View.OnClickListener {

  final GiftDetailActivity activity;

  public GiftDetailCloseListener(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
