/*
 * Validates the booking form when submit is clicked. Fields are checked in a fixed order and a
 * toast names the first problem found. When every check passes, the activity's confirmation dialog
 * is opened instead of submitting directly.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;

public class GiftBookSubmitListener implements View.OnClickListener {

  final GiftBookActivity activity;

  public GiftBookSubmitListener(GiftBookActivity giftBookActivity) {
    super();
    this.activity = giftBookActivity;
  }

  /**
   * The checks form one else-if chain, so a click shows only one message; e.g. an empty receiver
   * and an empty phone report only the receiver.
   */
  @Override
  public void onClick(View v) {
    // The receiver must be non-empty, at most 10 characters, and contain no punctuation as
    // AppUtils.containsPunctuation judges it.
    if (GiftBookActivity.getReceivePersonEdit(activity).getText().toString()
        .equals("")) {
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "请输入接收人");
    } else if (GiftBookActivity.getReceivePersonEdit(activity).getText()
        .toString().length() > 10) {
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "接收人最多输入10个字符");
    } else if (AppUtils.containsPunctuation(GiftBookActivity
        .getReceivePersonEdit(activity).getText().toString())) {
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "接收人包含非法字符");
    } else if (GiftBookActivity.getPhoneEdit(activity).getText().toString()
        .equals("")) {
      // The phone is checked for emptiness first, then for format through AppUtils.isValidPhone.
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "请输入手机号码");
    } else if (!AppUtils.isValidPhone(GiftBookActivity.getPhoneEdit(activity)
        .getText().toString())) {
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "手机号格式不正确");
    } else if (GiftBookActivity.getSendType(activity) == 2
        && GiftBookActivity.getDeliveryAddressEdit(activity).getText()
            .toString().equals("")) {
      // Address rules apply only to send type 2: the address is required and may hold at most 64
      // characters.
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "请输入配送地址");
    } else if (GiftBookActivity.getSendType(activity) == 2
        && GiftBookActivity.getDeliveryAddressEdit(activity).getText()
            .toString().length() > 64) {
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "配送地址最多输入64个字符");
    } else if (GiftBookActivity.getSendType(activity) == 1
        && GiftBookActivity.getBranchTextView(activity).getText().toString()
            .equals("点击选择分店")) {
      // For send type 1, a branch label still showing its placeholder text means no branch was
      // picked; GiftBookChoiceListener replaces that text on selection.
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "请选择分店名称");
    } else if (GiftBookActivity.getPasswordEdit(activity).getText().toString()
        .equals("")) {
      // The password is only checked for emptiness here; GiftOrderSubmitTask encodes it before
      // sending.
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "请输入登录密码");
    } else {
      // 全部填写正确，开始提交
      // 弹出确认提交框
      GiftBookActivity.openConfirmDialog(activity);
    }
  }

}
