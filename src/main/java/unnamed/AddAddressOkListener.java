/*
 * Routes the save click to one of the activity's three validation routines, chosen by the form
 * type the activity holds.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.AddContactAddressActivity;

/**
 * 保存：类型 1 只校验地址，2 只校验联系人，其它两者都校验。
 */
public class AddAddressOkListener implements View.OnClickListener {

	final AddContactAddressActivity activity;

	public AddAddressOkListener(AddContactAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int type = AddContactAddressActivity.getType(activity);
		if (type == 1) {
			AddContactAddressActivity.runValidateCity(activity);
		} else if (type == 2) {
			AddContactAddressActivity.runValidateContact(activity);
		} else {
			// Any other type, such as the 3 set by AddressClickListener, validates both.
			AddContactAddressActivity.runValidateAll(activity);
		}
	}
}
