/*
 * Opens the order list's filter menu. A cover view fades in, the pop menu shows below the divider
 * line, and the title arrow switches to point up. GiftOrderPopDismissListener undoes all three
 * when the menu closes.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftOrderListActivity;

public class GiftOrderMenuOpenListener implements View.OnClickListener {

  final GiftOrderListActivity activity;

  public GiftOrderMenuOpenListener(GiftOrderListActivity giftOrderListActivity) {
    super();
    this.activity = giftOrderListActivity;
  }

  @Override
  public void onClick(View v) {
    // 改变背景
    GiftOrderListActivity.getCover(activity).startAnimation(
        AnimationUtils.loadAnimation(GiftOrderListActivity.getInstance(),
            R.anim.fade_in_anim));
    // The cover becomes VISIBLE right after its fade-in starts, so it stays shown once the
    // animation ends.
    GiftOrderListActivity.getCover(activity).setVisibility(View.VISIBLE);
    // 显示弹出菜单
    GiftOrderListActivity.getPopMenu(activity).showAsDropDown(GiftOrderListActivity.getUpLine(activity)); // 调用showAsDropDown会立即返回
    // 更改标题右侧箭头图标
    GiftOrderListActivity.getTitleView(activity)
    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_up, 0);
  }

}
