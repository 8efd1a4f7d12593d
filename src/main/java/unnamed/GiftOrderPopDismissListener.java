/*
 * Restores the order list screen when its pop menu closes. The title arrow points down again and
 * the cover fades out and is hidden, reversing GiftOrderMenuOpenListener.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftOrderListActivity;
import com.brivovo.wanshida.tools.PopMenu;

public class GiftOrderPopDismissListener implements PopMenu.PopDismissListener {

  final GiftOrderListActivity activity;

  public GiftOrderPopDismissListener(GiftOrderListActivity giftOrderListActivity) {
    super();
    this.activity = giftOrderListActivity;
  }

  @Override
  public void onPopDismiss() {
    // 恢复标题箭头图标
    GiftOrderListActivity.getTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(
        0, 0, R.drawable.drop_down, 0);
    // 修改背景图片
    GiftOrderListActivity.getCover(activity).startAnimation(
        AnimationUtils.loadAnimation(GiftOrderListActivity.getInstance(),
            R.anim.fade_out_anim));
    // The cover is set to GONE right after its fade-out starts.
    GiftOrderListActivity.getCover(activity).setVisibility(View.GONE);
  }

}
