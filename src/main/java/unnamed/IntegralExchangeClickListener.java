package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.BindWooAccountActivity;
import com.brivovo.wanshida.activity.MyselfFragment;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.tools.WebViewManager;

/**
 * Points exchange: with a bound Woo account the Woo points mall, otherwise the Woo binding.
 */
public class IntegralExchangeClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public IntegralExchangeClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.currentUser.isBindWoo()) {
			WebViewManager.webviewStartActivity((BaseActivity) MyselfFragment.getHostActivity(fragment), WebViewManager.POINT_EXCHANGE);
		} else {
			Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), BindWooAccountActivity.class);
			MyselfFragment.getHostActivity(fragment).startActivity(intent);
		}
	}

}
