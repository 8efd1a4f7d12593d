/*
 * Spinner adapter over an array of place names. Its open list uses the platform's simple dropdown
 * item layout.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 省、市、区的下拉列表；名称数组为 null 时列表为空。
 */
public class AddressSpinnerAdapter extends ArrayAdapter<String> {

	public AddressSpinnerAdapter(Context context, int resource, String[] names) {
		super(context, resource, names == null ? new String[0] : names);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
