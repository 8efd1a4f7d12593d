/*
 * Handles the exchange button on the gift detail screen. Exchange is blocked when stock is zero,
 * empty or unparsable. A logged-out user is sent to the login screen. Otherwise the quantity must
 * be neither empty nor "0", and the user's points are checked against the total label. Then the
 * booking screen is opened for a result, with the gift's details as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;
import com.brivovo.wanshida.activity.GiftDetailActivity;
import com.brivovo.wanshida.activity.LoginActivity;

public class GiftExchangeListener implements View.OnClickListener {

  final GiftDetailActivity activity;

  public GiftExchangeListener(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void onClick(View v) {
    // Stock defaults to 0, so an empty or non-numeric stock string ends in the out-of-stock toast.
    int stock = 0;
    String giftStock = GiftDetailActivity.getGiftInfo(activity).getStock();
    // 获取库存之前，判断当前库存是否为空，若为空则认为0
    if ("".equals(giftStock)) {
      giftStock = "0";
    }
    try {
      stock = Integer.parseInt(giftStock);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 获取当前商品库存，库存为0不可兑换
    if (stock <= 0) {
      AppUtils.showToast(activity, "库存为0，不可兑换");
      return;
    }
    if (AppUtils.currentUser == null) { // 若当前用户为空，提交订单之前要求先登录
      // 转向登录页面
      Intent intent = new Intent(GiftDetailActivity.getInstance(), LoginActivity.class);
      // The login screen receives "fromGiftDetail" as its login type, so it can tell where the
      // user came from.
      intent.putExtra("loginType", "fromGiftDetail");
      activity.startActivity(intent);
    } else { // 若当前用户存在
      String countStr = GiftDetailActivity.getCountEdit(activity).getText().toString().trim();
      // The quantity is checked as text; GiftDetailPriceWatcher has already computed the points
      // total from it.
      if (!countStr.equals("") && !countStr.equals("0")) { // 若是数量不为空且不为0
        // 先判断积分是否足够，不足则不可兑换
        try {
          String totalPrice = GiftDetailActivity.getTotalCountView(activity).getText().toString();
          // The two-character suffix is cut from the total label; e.g. "150积分" gives 150, and a
          // user holding 100 points is refused.
          int costs = Integer.parseInt(totalPrice.substring(0,
              totalPrice.length() - 2));
          if (AppUtils.currentUser.getIntegral() < costs) {
            AppUtils.showToast(activity, "您的积分不足，无法兑换该礼品");
            return;
          }
        } catch (Exception e) {
          // If the total cannot be parsed, the points check is skipped and the flow still goes on
          // to booking.
          Logger.debug(GiftDetailActivity.getTag(activity), "String--->Int 出现异常");
        }
        Logger.info(GiftDetailActivity.getTag(activity), "提交礼品订单");
        // 新建一个意图，将相关参数传递过去
        Intent intent = new Intent(activity, GiftBookActivity.class);
        // Every extra is copied from the detail screen's current views and fields.
        intent.putExtra("giftID", GiftDetailActivity.getGiftId(activity));
        intent.putExtra("giftType", GiftDetailActivity.getGiftType(activity));
        intent.putExtra("giftName", GiftDetailActivity.getGiftNameView(activity).getText().toString());
        intent.putExtra("giftIntegral", GiftDetailActivity.getIntegralView(activity).getText()
            .toString());
        intent.putExtra("giftCount", GiftDetailActivity.getCountEdit(activity).getText().toString());
        intent.putExtra("totalPrice", GiftDetailActivity.getTotalCountView(activity).getText()
            .toString());
        // sendType carries the delivery label's text, not a number.
        intent.putExtra("sendType", GiftDetailActivity.getDeliveryView(activity).getText()
            .toString());
        // 当前为登录状态，直接转到订单提交页面
        activity.startActivityForResult(intent, 1);
      } else { // 若是数量为空或者为0
        // Request code 1 is used when the booking screen is started above.
        AppUtils.showToast(activity, "数量必须大于0");
      }
    }
  }

}
