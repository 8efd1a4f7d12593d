/*
 * Keeps the total-points label in step with the quantity field. Each text change multiplies the
 * gift's unit points by the typed quantity and writes the result with the 积分 suffix. Before each
 * change the cursor is moved to the end of the count field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailPriceWatcher implements TextWatcher {

  final GiftDetailActivity activity;

  public GiftDetailPriceWatcher(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // 始终保持光标在文字最后，如果不这样，光标会跳到第一个字符前面
    GiftDetailActivity.getCountEdit(activity).setSelection(GiftDetailActivity.getCountEdit(activity).getText()
        .length());
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // 获取商品积分
      String giftIntegral = GiftDetailActivity.getIntegralView(activity).getText().toString()
          .trim();
      // The points label is assumed to end in a two-character suffix, which is cut off; e.g.
      // "50积分" gives 50.
      int integral = Integer.parseInt(giftIntegral.substring(0,
          giftIntegral.length() - 2));

      int total;
      // 获取商品数量
      if (!s.toString().trim().equals("")) {
        // e.g. a quantity of 3 at 50 points each gives a total of 150.
        int quantity = Integer.parseInt(s.toString().trim());

        total = integral * quantity;
      } else { // 如果EditText中只剩下空字符串，那么为了计算方便，按0来计算好了
        // Empty input gives a total of 0 instead of a parse error.
        total = 0;
      }
      GiftDetailActivity.getTotalCountView(activity).setText(total + "积分");
    } catch (Exception e) {
      // A non-numeric quantity or a malformed points label is only logged, and the total label
      // keeps its previous text.
      Logger.error(GiftDetailActivity.getTag(activity), "礼品详情页面，String--->int异常");
    }
  }

}
