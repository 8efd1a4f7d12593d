/*
 * Applies the result of a favourite toggle on the main thread. Message 1 means the product was
 * removed and 2 means it was added; each shows a toast, swaps the collect button icon and stores
 * the new collected flag. Other message codes are ignored. CollectRunnable sends these codes after
 * its database write.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.ProductDetailActivity;

@SuppressLint("HandlerLeak")
public class CollectHandler extends Handler {

    final ProductDetailActivity activity;

    public CollectHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            AppUtils.showToast(activity, "取消收藏成功");
            ProductDetailActivity.getCollectButton(activity).setImageResource(R.drawable.product_detail_collect_off);
            // The collected flag changes only here, after the write, so a second tap before this
            // message arrives still sees the old state.
            ProductDetailActivity.setCollected(activity, false);
        } else if (msg.what == 2) {
            AppUtils.showToast(activity, "添加收藏成功");
            ProductDetailActivity.getCollectButton(activity).setImageResource(R.drawable.product_detail_collect_on);
            ProductDetailActivity.setCollected(activity, true);
        }
    }
}
