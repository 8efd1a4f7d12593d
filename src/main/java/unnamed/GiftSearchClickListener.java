package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.GiftFragment;
import com.brivovo.wanshida.activity.GiftSearchActivity;

/**
 * Opens the gift search from the gift tab.
 */
public class GiftSearchClickListener implements View.OnClickListener {

  final GiftFragment fragment;

  public GiftSearchClickListener(GiftFragment giftFragment) {
    super();
    this.fragment = giftFragment;
  }

  @Override
  public void onClick(View v) {
    GiftFragment.getHostActivity(fragment).startActivity(
        new Intent(GiftFragment.getHostActivity(fragment), GiftSearchActivity.class));
  }

}
