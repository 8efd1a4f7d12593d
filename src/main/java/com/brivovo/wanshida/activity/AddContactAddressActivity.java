/*
 * Adds a delivery address, a contact person, or both, depending on the intent's "type". onCreate
 * reads the type, keeps a static instance and opens an AddressDao. initViews then picks the title
 * and hides parts of the form, and initSpinners preloads province, city and district names into
 * three spinner adapters. The static helpers expose those lists, name arrays and adapters, and the
 * run* helpers start the private validate-and-save paths. Each path sends an "addAddress" or
 * "addContact" URL with a callback given this activity.
 */
package com.brivovo.wanshida.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.List;

import unnamed.AddAddressBackListener;
import unnamed.AddAddressCallback;
import unnamed.AddAddressCityListener;
import unnamed.AddAddressOkListener;
import unnamed.AddContactCallback;
import unnamed.AddressDao;
import unnamed.AddressItem;
import unnamed.AddressSpinnerAdapter;
import unnamed.AppUtils;
import unnamed.HttpRequest;
import unnamed.UrlBuilder;

/**
 * 新增系列类
 * 
 * 
 */
public class AddContactAddressActivity extends Activity {

	/**
	 * Set in onCreate and returned by getInstance. initSpinners, the toasts and the loading
	 * indicator use it as their Context, so it must be assigned before initViews runs.
	 */
	private static AddContactAddressActivity instance;

	private TextView titleText;
	private Button backButton;

	private View body1;
	private TextView cityText;
	private EditText streetEdit;

	private View body2;
	private CheckBox defaultAddressCheck;
	private CheckBox defaultPersonCheck;
	private TextView note1;
	private TextView note2;
	private TextView note3;
	private EditText zipEdit;
	private EditText personEdit;
	private EditText phoneEdit;

	private Button okButton;

	/**
	 * 地址省份列表
	 */
	private List provinces;
	/**
	 * 地址城市列表
	 */
	private List cities;
	/**
	 * 地址地区列表
	 */
	private List districts;

	private String[] provinceNames;
	private String[] cityNames;
	private String[] districtNames;

	/**
	 * 地址选择适配器，省
	 */
	private AddressSpinnerAdapter provinceAdapter;
	/**
	 * 地址选择适配器，市
	 */
	private AddressSpinnerAdapter cityAdapter;
	/**
	 * 地址选择适配器，区
	 */
	private AddressSpinnerAdapter areaAdapter;

	/**
	 * Holds the chosen area as province, city and district joined by "--". It is only set through
	 * setAreaText, and saveAddress splits it back into three parts.
	 */
	private String areaText;

	public static AddContactAddressActivity getInstance() {
		return instance;
	}

	/**
	 * Each static set* helper stores its argument on the given activity and returns that same
	 * value. Each get* helper returns the current field, and none of them checks for null.
	 */
	public static String setAreaText(AddContactAddressActivity activity,
			String areaText) {
		activity.areaText = areaText;
		return areaText;
	}

	public static List setCities(AddContactAddressActivity activity,
			List cities) {
		activity.cities = cities;
		return cities;
	}

	public static AddressSpinnerAdapter getProvinceAdapter(
			AddContactAddressActivity activity) {
		return activity.provinceAdapter;
	}

	public static AddressSpinnerAdapter setCityAdapter(
			AddContactAddressActivity activity,
			AddressSpinnerAdapter cityAdapter) {
		activity.cityAdapter = cityAdapter;
		return cityAdapter;
	}

	public static String[] setCityNames(AddContactAddressActivity activity,
			String[] cityNames) {
		activity.cityNames = cityNames;
		return cityNames;
	}

	/**
	 * Maps AddressItem entries to their names in the same order; for example, items named A and B
	 * give {"A","B"}. A null or empty list gives null, not an empty array.
	 */
	private String[] toNameArray(List list) {
		String[] array = null;
		if (list != null && list.size() != 0) {
			array = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				AddressItem item = (AddressItem) list.get(i);
				array[i] = item.getName();
			}
		}
		return array;
	}

	public static AddressSpinnerAdapter getCityAdapter(
			AddContactAddressActivity activity) {
		return activity.cityAdapter;
	}

	public static AddressSpinnerAdapter setAreaAdapter(
			AddContactAddressActivity activity,
			AddressSpinnerAdapter areaAdapter) {
		activity.areaAdapter = areaAdapter;
		return areaAdapter;
	}

	public static String[] getNameArray(AddContactAddressActivity activity,
			List list) {
		return activity.toNameArray(list);
	}

	public static String[] setDistrictNames(
			AddContactAddressActivity activity, String[] districtNames) {
		activity.districtNames = districtNames;
		return districtNames;
	}

	public static List setDistricts(AddContactAddressActivity activity,
			List districts) {
		activity.districts = districts;
		return districts;
	}

	public static AddressSpinnerAdapter getAreaAdapter(
			AddContactAddressActivity activity) {
		return activity.areaAdapter;
	}

	public static List getProvinces(AddContactAddressActivity activity) {
		return activity.provinces;
	}

	public static AddressDao getAddressDao(AddContactAddressActivity activity) {
		return activity.addressDao;
	}

	public static List getCities(AddContactAddressActivity activity) {
		return activity.cities;
	}

	public static String[] getCityNames(AddContactAddressActivity activity) {
		return activity.cityNames;
	}

	public static List getDistricts(AddContactAddressActivity activity) {
		return activity.districts;
	}

	public static String[] getDistrictNames(AddContactAddressActivity activity) {
		return activity.districtNames;
	}

	public static TextView getCityText(AddContactAddressActivity activity) {
		return activity.cityText;
	}

	public static int getType(AddContactAddressActivity activity) {
		return activity.type;
	}

	/**
	 * These helpers let code outside the class start the private paths: address only, contact
	 * only, or both.
	 */
	public static void runValidateCity(AddContactAddressActivity activity) {
		activity.validateCity();
	}

	public static void runValidateContact(AddContactAddressActivity activity) {
		activity.validateContact();
	}

	public static void runValidateAll(AddContactAddressActivity activity) {
		activity.validateAll();
	}

	/**
	 * 页面类型，由 Intent 的 type 传入，决定标题和显示的区域
	 */
	private int type;
	/**
	 * Created in onCreate before initViews, because initSpinners queries it for every level of the
	 * area lists.
	 */
	private AddressDao addressDao;

	private void initViews() {
		backButton = (Button) findViewById(R.id.topbar_left_btn);
		titleText = (TextView) findViewById(R.id.topbar_title_tv);
		backButton.setVisibility(View.VISIBLE);

		cityText = (TextView) findViewById(R.id.add_address_city);
		streetEdit = (EditText) findViewById(R.id.add_address_street);

		zipEdit = (EditText) findViewById(R.id.add_address_mail_code);
		personEdit = (EditText) findViewById(R.id.add_address_person);
		phoneEdit = (EditText) findViewById(R.id.add_address_phone);

		defaultAddressCheck = (CheckBox) findViewById(R.id.add_address_default_address);
		defaultPersonCheck = (CheckBox) findViewById(R.id.add_address_default_person);
		okButton = (Button) findViewById(R.id.add_address_ok);

		body1 = findViewById(R.id.add_address_body1);
		body2 = findViewById(R.id.add_address_body2);

		note1 = (TextView) findViewById(R.id.add_address_note1);
		note2 = (TextView) findViewById(R.id.add_address_note2);
		note3 = (TextView) findViewById(R.id.add_address_note3);

		// Titles exist only for types 1, 2 and 3. Any other value, including the -1 default when
		// the intent has no "type", leaves the title as laid out.
		if (type == 1) {
			titleText.setText(getResources().getString(
					R.string.add_address_title1));
		} else if (type == 2) {
			titleText.setText(getResources().getString(
					R.string.add_address_title2));
		} else if (type == 3) {
			titleText.setText(getResources().getString(
					R.string.add_address_title3));
		}

		// Type 1 shows only the address part (body1) and type 2 only the contact part (body2),
		// with the three notes hidden in both. Type 3, or any other value, keeps both parts and
		// the notes visible.
		if (type == 1) {
			body2.setVisibility(View.GONE);
			note1.setVisibility(View.GONE);
			note2.setVisibility(View.GONE);
			note3.setVisibility(View.GONE);
		} else if (type == 2) {
			body1.setVisibility(View.GONE);

			note1.setVisibility(View.GONE);
			note2.setVisibility(View.GONE);
			note3.setVisibility(View.GONE);
		}

		initSpinners();

	}

	/**
	 * 初始化省市区列表
	 */
	private void initSpinners() {

		// Precondition: the DAO returns at least one province, and the first province has at least
		// one city. The first entry of each list is read to load the next level, so the default
		// city and district lists follow the first province and its first city.
		provinces = addressDao.getProvinces();
		provinceNames = toNameArray(provinces);
		provinceAdapter = new AddressSpinnerAdapter(instance,
				android.R.layout.simple_spinner_item, provinceNames);

		cities = addressDao.getCities(((AddressItem) provinces.get(0)).getId());
		cityNames = toNameArray(cities);
		cityAdapter = new AddressSpinnerAdapter(instance,
				android.R.layout.simple_spinner_item, cityNames);

		districts = addressDao.getDistricts(((AddressItem) cities.get(0)).getId());
		districtNames = toNameArray(districts);
		areaAdapter = new AddressSpinnerAdapter(instance,
				android.R.layout.simple_spinner_item, districtNames);

	}

	private void bindListeners() {
		backButton.setOnClickListener(new AddAddressBackListener(this));
		cityText.setOnClickListener(new AddAddressCityListener(this));
		okButton.setOnClickListener(new AddAddressOkListener(this));
	}

	/**
	 * 验证收货地址是否为空
	 */
	private int checkCityField() {
		// Returns 1 when the area text is blank, 2 when the street is blank, and 100 when both
		// hold non-space text. The area is checked first, so with both blank the result is 1.
		int status;
		if (cityText.getText().toString().trim().equals("")) {
			status = 1;
		} else if (streetEdit.getText().toString().trim().equals("")) {
			status = 2;
		} else {
			status = 100;
		}
		return status;
	}

	/**
	 * 验证联系人信息是否为空
	 */
	private int checkContactField() {
		// Returns 1 for a blank contact name, 2 for a blank phone, 3 for a phone rejected by
		// AppUtils.isValidPhone, and 100 when all are valid. The checks run in that order, so only
		// the first failure is reported.
		int status;
		if (personEdit.getText().toString().trim().equals("")) {
			status = 1;
		} else if (phoneEdit.getText().toString().trim().equals("")) {
			status = 2;
		} else if (!AppUtils.isValidPhone(phoneEdit.getText().toString()
				.trim())) {
			status = 3;
		} else {
			status = 100;
		}
		return status;
	}

	private void validateCity() {
		int status = checkCityField();
		if (status == 1) {
			AppUtils.showToast(instance, "所在地区不能为空");
		} else if (status == 2) {
			AppUtils.showToast(instance, "街道地址不能为空");
		} else {
			saveAddress();
		}
	}

	private void validateContact() {
		int status = checkContactField();
		if (status == 1) {
			AppUtils.showToast(instance, "联系人不能为空");
		} else if (status == 2) {
			AppUtils.showToast(instance, "手机号码不能为空");
		} else if (status == 3) {
			AppUtils.showToast(instance, "手机号码格式不正确");
		} else {
			saveContact();
		}

	}

	/**
	 * Saves whichever half of the form is complete and counts it. A badly formatted phone also
	 * counts because its own toast is shown, so the generic message appears only when neither half
	 * is usable. For example, an address that is filled in with a blank contact gives count 1 and
	 * only the address request; both halves complete give count 2 and two requests.
	 */
	private void validateAll() {
		int count = 0;
		if (checkCityField() == 100) {
			// 保存街道地址
			saveAddress();
			count++;
		}

		if (checkContactField() == 3) {
			AppUtils.showToast(instance, "手机号码格式不正确");
			count++;
		} else if (checkContactField() == 100) {
			saveContact();
			count++;
		}

		if (count == 0) {
			AppUtils.showToast(instance, "收货地址 和 联系人 之一的信息必须完整");
		}

	}

	private void saveAddress() {

		AppUtils.showLoading(instance);

		// Precondition: areaText is set and has at least three parts joined by "--". For example,
		// "P--C--D" gives province "P", city "C" and district "D".
		String[] areas = areaText.split("--");
		// Street, zip and area names are URL-encoded, while isDefault is sent as "1" or "0" from
		// the checkbox. The street is trimmed but the zip is sent as typed.
		String url = UrlBuilder.build("addAddress", "uid",
				AppUtils.currentUser.getUid(), "addressName", Uri.encode(streetEdit
						.getText().toString().trim()), "zipCode", Uri.encode(zipEdit
						.getText().toString()), "province", Uri.encode(areas[0]), "city",
				Uri.encode(areas[1]), "district", Uri.encode(areas[2]), "isDefault",
				defaultAddressCheck.isChecked() ? "1" : "0");
		new HttpRequest().request(url, new AddAddressCallback(this));
	}

	private void saveContact() {

		AppUtils.showLoading(instance);

		// The contact name is URL-encoded, and the phone is sent trimmed without encoding. Both
		// callers reach this point only after checkContactField returned 100.
		String url = UrlBuilder.build("addContact", "uid",
				AppUtils.currentUser.getUid(), "contactName", Uri.encode(personEdit
						.getText().toString().trim()), "contactPhone", phoneEdit
						.getText().toString().trim(), "isDefault",
				defaultPersonCheck.isChecked() ? "1" : "0");

		new HttpRequest().request(url, new AddContactCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contacts_address);
		// Read before initViews, which branches on it; a missing extra gives -1.
		type = getIntent().getIntExtra("type", -1);
		instance = this;
		addressDao = new AddressDao(this);
		initViews();
		bindListeners();
	}

}
