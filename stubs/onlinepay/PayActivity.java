// Stand-in for the online payment SDK's pay screen (no payment SDK can be had): it takes no money,
// asks the shop server stand-in (payState) whether the payment provider holds the order paid, and
// answers result 1 only then. The provider stand-in (shopserver.PaymentStandIn) answers UNPAID
// unless a test's own call has set the order paid.
package onlinepay;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.HttpRequest;
import unnamed.JsonResponseListener;
import unnamed.UrlBuilder;

public class PayActivity extends Activity implements JsonResponseListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		String url = UrlBuilder.build("payState", "uid", AppUtils.currentUser.getUid(), "orderId",
				getIntent().getStringExtra("orderId"));
		new HttpRequest().request(url, this);
	}

	@Override
	public void onResponse(int status, String response) {
		if (status == 1 && response.contains("\"code\":100") && response.contains("\"paid\":1")) {
			setResult(1);
		} else {
			AppUtils.showToast(this, "订单未支付：在线支付暂不可用");
		}
		finish();
	}
}
