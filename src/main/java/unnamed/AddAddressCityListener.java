/*
 * Drives the region picker of the address form. A click inflates a dialog of three spinners, fills
 * them from the activity's adapters and registers this object for the province and city spinners.
 * onItemSelected reloads the next level from the AddressDao and stores the list, names and adapter
 * back in the activity. The dialog's confirm button runs the DialogInterface onClick to write the
 * chosen region.
 */
package unnamed;

import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.AddContactAddressActivity;

/**
 * 选择所在地区：省、市、区三个下拉列表，选省时重载市，选市时重载区；确定后写入 "省--市--区"。
 */
public class AddAddressCityListener implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener {

	final AddContactAddressActivity activity;
	/**
	 * Reassigned on every click, so they refer to the most recent dialog.
	 */
	private Spinner provinceSpinner, citySpinner, areaSpinner;

	public AddAddressCityListener(AddContactAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View layout = LayoutInflater.from(activity).inflate(R.layout.add_address_city_dialog, null);
		provinceSpinner = (Spinner) layout.findViewById(R.id.add_address_province_spinner);
		citySpinner = (Spinner) layout.findViewById(R.id.add_address_city_spinner);
		areaSpinner = (Spinner) layout.findViewById(R.id.add_address_area_spinner);
		provinceSpinner.setAdapter(AddContactAddressActivity.getProvinceAdapter(activity));
		citySpinner.setAdapter(AddContactAddressActivity.getCityAdapter(activity));
		areaSpinner.setAdapter(AddContactAddressActivity.getAreaAdapter(activity));
		// The area spinner gets no listener, because a district choice cascades to nothing.
		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner.setOnItemSelectedListener(this);
		new AlertDialog.Builder(activity).setTitle("所在地区").setView(layout)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == provinceSpinner) {
			// position indexes the activity's province list, so that list must share the adapter's
			// order.
			AddressItem province = (AddressItem) AddContactAddressActivity.getProvinces(activity).get(position);
			List cities = AddContactAddressActivity.setCities(activity,
					AddContactAddressActivity.getAddressDao(activity).getCities(province.getId()));
			String[] names = AddContactAddressActivity.setCityNames(activity,
					AddContactAddressActivity.getNameArray(activity, cities));
			citySpinner.setAdapter(AddContactAddressActivity.setCityAdapter(activity,
					new AddressSpinnerAdapter(activity, android.R.layout.simple_spinner_item, names)));
		} else if (parent == citySpinner && position < AddContactAddressActivity.getCities(activity).size()) {
			// The size check above skips a position the stored city list does not cover, as when
			// the adapter holds more entries than that list.
			AddressItem city = (AddressItem) AddContactAddressActivity.getCities(activity).get(position);
			List districts = AddContactAddressActivity.setDistricts(activity,
					AddContactAddressActivity.getAddressDao(activity).getDistricts(city.getId()));
			String[] names = AddContactAddressActivity.setDistrictNames(activity,
					AddContactAddressActivity.getNameArray(activity, districts));
			areaSpinner.setAdapter(AddContactAddressActivity.setAreaAdapter(activity,
					new AddressSpinnerAdapter(activity, android.R.layout.simple_spinner_item, names)));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Object province = provinceSpinner.getSelectedItem();
		Object city = citySpinner.getSelectedItem();
		Object area = areaSpinner.getSelectedItem();
		// Any spinner without a selection, such as one with an empty district list, leaves the
		// stored and shown region unchanged. With items reading 广东省, 深圳市 and 南山区, the stored text
		// is 广东省--深圳市--南山区 and the label shows the three names separated by spaces.
		if (province != null && city != null && area != null) {
			AddContactAddressActivity.setAreaText(activity, province + "--" + city + "--" + area);
			AddContactAddressActivity.getCityText(activity).setText(province + " " + city + " " + area);
		}
	}
}
