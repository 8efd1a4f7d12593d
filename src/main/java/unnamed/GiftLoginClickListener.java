package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.GiftFragment;
import com.brivovo.wanshida.activity.LoginActivity;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * The button of the gift tab's header: log in (status 0), bind the Woo (哇点) account (status 2) or
 * swap points in the Woo points mall (status 3). It is hidden without network (status 1).
 */
public class GiftLoginClickListener implements View.OnClickListener {

  final GiftFragment fragment;

  public GiftLoginClickListener(GiftFragment giftFragment) {
    super();
    this.fragment = giftFragment;
  }

  @Override
  public void onClick(View v) {
    switch (GiftFragment.getExchangeStatus(fragment)) {
    case 0:
      Intent login = new Intent(GiftFragment.getHostActivity(fragment), LoginActivity.class);
      // LoginActivity sends no tab switch back for this login type, so the gift tab stays.
      login.putExtra("loginType", "fromGiftFragment");
      GiftFragment.getHostActivity(fragment).startActivity(login);
      break;
    case 2:
      Intent bind = new Intent();
      bind.setClassName(GiftFragment.getHostActivity(fragment),
          "com.brivovo.wanshida.activity.BindWooAccountActivity");
      GiftFragment.getHostActivity(fragment).startActivity(bind);
      break;
    case 3:
      WebViewManager.webviewStartActivity(GiftFragment.getHostActivity(fragment),
          WebViewManager.POINT_EXCHANGE);
      break;
    }
  }

}
