/*
 * Click handler for a dialog's cancel button. It only cancels the dialog it was built with and
 * does nothing to the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;

public class DialogCancelListener implements View.OnClickListener {

  final GiftBookActivity activity;
  final AlertDialog dialog;

  public DialogCancelListener(GiftBookActivity giftBookActivity, AlertDialog dialog) {
    super();
    this.activity = giftBookActivity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.cancel();
  }

}
