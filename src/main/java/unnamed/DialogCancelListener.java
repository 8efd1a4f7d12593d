package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.brivovo.wanshida.activity.GiftBookActivity;
import com.brivovo.wanshida.activity.MoreFragment;

/**
 * Closes the confirm dialog without submitting.
 */
public class DialogCancelListener implements View.OnClickListener {

  final GiftBookActivity activity;
  final AlertDialog dialog;
  MoreFragment fragment;

  public DialogCancelListener(GiftBookActivity giftBookActivity, AlertDialog dialog) {
    super();
    this.activity = giftBookActivity;
    this.dialog = dialog;
  }

  /** The more tab's update dialog. */
  public DialogCancelListener(MoreFragment fragment) {
    this.activity = null;
    this.dialog = null;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment != null) {
      MoreFragment.getUpdateDialog(fragment).dismiss();
      return;
    }
    this.dialog.cancel();
  }

}
