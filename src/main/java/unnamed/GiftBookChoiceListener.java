/*
 * Handles a pick from a list of choices on the booking screen. The chosen text goes into the
 * address field or the branch label, and its index is stored on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.brivovo.wanshida.activity.GiftBookActivity;

public class GiftBookChoiceListener implements DialogInterface.OnClickListener {

  final GiftBookActivity activity;
  final String[] items;

  public GiftBookChoiceListener(GiftBookActivity giftBookActivity,
      String[] items) {
    super();
    this.activity = giftBookActivity;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Send type 2 writes the choice into the delivery address field, and any other send type
    // writes it into the branch label; `which` indexes items, so items must match the dialog's
    // list.
    if (GiftBookActivity.getSendType(activity) == 2) { // 若为配送
      GiftBookActivity.getDeliveryAddressEdit(activity).setText(items[which]);
    } else { // 若为到店兑换
      GiftBookActivity.getBranchTextView(activity).setText(items[which]);
    }
    // The index is saved for every send type; GiftOrderSubmitTask later uses it to look up the
    // branch when send type is 1.
    GiftBookActivity.setSelectedBranch(activity, which);
  }

}
