/*
 * Click handler for a dialog's confirm button. It starts a background order submission for the
 * activity's current gift id, then cancels the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;

public class DialogSubmitListener implements View.OnClickListener {

  final GiftBookActivity activity;
  final AlertDialog dialog;

  public DialogSubmitListener(GiftBookActivity giftBookActivity, AlertDialog dialog) {
    super();
    this.activity = giftBookActivity;
    this.dialog = dialog;
  }

  /**
   * Submission runs asynchronously, so the dialog is cancelled right away, before the server
   * replies.
   */
  @Override
  public void onClick(View v) {
    // 提交订单
    new GiftOrderSubmitTask(activity).execute(GiftBookActivity.getGiftId(activity));
    // 关闭对话框
    dialog.cancel();
  }

}
