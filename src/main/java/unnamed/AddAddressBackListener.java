/*
 * Closes the add-contact-address form on click by finishing the activity; this listener saves
 * nothing that was entered.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.AddContactAddressActivity;

public class AddAddressBackListener implements View.OnClickListener {

	final AddContactAddressActivity activity;

	public AddAddressBackListener(AddContactAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
