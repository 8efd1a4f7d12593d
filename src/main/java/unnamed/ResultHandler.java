/*
 * Callback that receives an activity result's request code, result code and data.
 */
package unnamed;

import android.content.Intent;

/**
 * 页面间跳转数据回传：OrderDetailActivity 把支付以外的返回结果交给它。
 */
public interface ResultHandler {

	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
