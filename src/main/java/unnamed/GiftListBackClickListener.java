/*
 * Back-button handler for the gift list screen: a click finishes the GiftListActivity given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftListActivity;

/**
 * Closes the gift list screen.
 */
public class GiftListBackClickListener implements View.OnClickListener {

  final GiftListActivity activity;

  public GiftListBackClickListener(GiftListActivity giftListActivity) {
    super();
    this.activity = giftListActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
