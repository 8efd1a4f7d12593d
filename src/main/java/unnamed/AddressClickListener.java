/*
 * Starts AddContactAddressActivity from the activity that hosts the given MyselfFragment, with
 * type extra 3, which AddAddressOkListener treats as validating both address and contact.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivovo.wanshida.activity.AddContactAddressActivity;
import com.brivovo.wanshida.activity.MyselfFragment;

/**
 * Opens the form for a new shipping address and contact (type 3: both).
 */
public class AddressClickListener implements OnClickListener {

	final MyselfFragment fragment;

	public AddressClickListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyselfFragment.getHostActivity(fragment), AddContactAddressActivity.class);
		// Types 1 and 2 would limit the save check to the address alone or the contact alone.
		intent.putExtra("type", 3);
		MyselfFragment.getHostActivity(fragment).startActivity(intent);
	}

}
