/*
 * Posts a gift order to the server off the main thread and handles the reply on the main thread.
 * doInBackground calls postOrder, which builds form fields from the booking screen and posts them
 * to the addImpGiftsOrder endpoint. onPostExecute calls handleOrderResult. A reply containing
 * "code":100 lowers the cached user points by the order total, stores them and opens the order
 * list; any other reply shows the server message, and null shows a failure toast.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.brivovo.wanshida.activity.GiftBookActivity;
import com.brivovo.wanshida.activity.GiftOrderListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class GiftOrderSubmitTask extends AsyncTask<String, Void, String> {

  final GiftBookActivity activity;

  GiftOrderSubmitTask(GiftBookActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * giftId[0] is the id passed to execute, and AppUtils.currentUser must be non-null. A
   * ClientProtocolException or IOException is printed and null is returned, which
   * handleOrderResult reports as a failed order.
   */
  protected String postOrder(String... giftId) {
    String data = null;
    try {
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("shopid", AppConfig.shopId));
      params.add(new BasicNameValuePair("uid", AppUtils.currentUser.getUid()));
      params.add(new BasicNameValuePair("giftid", giftId[0]));
      params.add(new BasicNameValuePair("giftType", GiftBookActivity
          .getGiftType(activity)));
      params.add(new BasicNameValuePair("giftnumber", GiftBookActivity
          .getLaunchIntent(activity).getStringExtra("giftCount")));
      params.add(new BasicNameValuePair("typeofsend", String
          .valueOf(GiftBookActivity.getSendType(activity))));
      params.add(new BasicNameValuePair("name", GiftBookActivity
          .getReceivePersonEdit(activity).getText().toString().trim()));
      params.add(new BasicNameValuePair("phone", GiftBookActivity
          .getPhoneEdit(activity).getText().toString().trim()));
      // Send type 1 sends the id of the branch at the index GiftBookChoiceListener saved; any
      // other type sends an empty branchid.
      if (GiftBookActivity.getSendType(activity) == 1) { // 若是到店兑换，需要传递branchid参数
        params.add(new BasicNameValuePair("branchid", ((Branch) GiftBookActivity
            .getBranches(activity)
            .get(GiftBookActivity.getSelectedBranchIndex(activity))).id));
      } else { // 其他方式不传分店
        params.add(new BasicNameValuePair("branchid", ""));
      }// 密码编码后提交
      // The trimmed password goes through CryptoUtils.encrypt with 32, and only that result is
      // added to the fields.
      BasicNameValuePair passwordParam = new BasicNameValuePair("password", CryptoUtils
          .encrypt(GiftBookActivity.getPasswordEdit(activity).getText()
              .toString().trim(), 32));
      params.add(passwordParam);
      params.add(new BasicNameValuePair("remark", GiftBookActivity
          .getRemarkEdit(activity).getText().toString().trim()));
      // Only send type 2 fills in the address; other types send it empty, so every request carries
      // the same set of fields.
      if (GiftBookActivity.getSendType(activity) == 2) {
        params.add(new BasicNameValuePair("address", GiftBookActivity
            .getDeliveryAddressEdit(activity).getText().toString().trim()));
      } else {
        params.add(new BasicNameValuePair("address", ""));
      }
      // 日志中不输出密码
      List<NameValuePair> loggedParams = new ArrayList<NameValuePair>(params);
      // remove matches this exact object, so the logged copy drops just the password entry while
      // params keeps it.
      loggedParams.remove(passwordParam);
      Logger.info("提交礼品订单，参数:" + loggedParams);
      // The raw string from postForm is returned unchanged.
      data = AppUtils.postForm(AppConfig.baseUrl + "addImpGiftsOrder",
          params);

    } catch (ClientProtocolException e) {
      e.printStackTrace();

    } catch (IOException e) {
      e.printStackTrace();
    }
    return data;
  }

  protected void handleOrderResult(String result) {
    super.onPostExecute(result);
    Logger.debug(GiftBookActivity.getTag(activity), result);
    // Runs on the main thread after the post, with the string postOrder returned.
    if (result != null) {
      // Success is detected by a substring match on the raw JSON text, not by parsing it.
      if (result.contains("\"code\":100")) {
        // 将总价值转化成int，从currentUser中扣减积分，再更新缓存
        try {
          String totalPrice = GiftBookActivity.getTotalPriceView(activity).getText()
              .toString();
          // e.g. a total of "150积分" gives 150, and a user holding 400 points is left with 250.
          int costs = Integer.parseInt(totalPrice.substring(0,
              totalPrice.length() - 2));
          int integral = AppUtils.currentUser.getIntegral() - costs;
          AppUtils.currentUser.setIntegral(integral);
          Logger.info(GiftBookActivity.getTag(activity), "提交礼品订单成功后，在本地更新用户积分:-"
              + costs);
          // The new points are stored as a key=value string, e.g. intergral=250.
          String data = "intergral" + "=" + integral;
          // 刷新cache
          GiftBookActivity.getDbHelper(activity).saveUserExtraInfo(AppUtils.currentUser.getUid(), 0,
              data);

        } catch (NumberFormatException e) {
          // If the total cannot be parsed, the points stay unchanged, but the success toast and
          // navigation still happen.
          e.printStackTrace();
          Logger.error(GiftBookActivity.getTag(activity),
              "提交礼品订单成功后，在本地更新用户积分时出现异常!!!");
        }
        // 订单提交成功，转到订单列表页面
        AppUtils.showToast(GiftBookActivity.getInstance(activity), "提交订单成功");
        Intent intent = new Intent(GiftBookActivity.getInstance(activity),
            GiftOrderListActivity.class);
        // The order list receives orderState "notcom", and the booking screen is finished, so it
        // is left off the back stack.
        intent.putExtra("orderState", "notcom");
        activity.startActivity(intent);
        activity.finish();
      } else { // 返回错误信息
        // Any reply without the success code is passed to showJsonMessage for display.
        AppUtils.showJsonMessage(result, GiftBookActivity.getInstance(activity));
      }
    } else {
      // A null result means the post threw an exception in postOrder.
      AppUtils.showToast(GiftBookActivity.getInstance(activity), "提交订单失败");
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(String... params) {
    return postOrder(params);
  }

  @Override
  protected void onPostExecute(String result) {
    handleOrderResult(result);
  }

}
