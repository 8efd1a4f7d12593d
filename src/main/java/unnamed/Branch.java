/*
 * Holds one branch shop's details. The id and city name are public mutable fields, while the other
 * values are set only through the constructor and read through getters.
 */
package unnamed;

/**
 * 门店信息
 */
public class Branch {

	public String id;
	public String cityName;
	private String name;
	private String address;
	private String phone;
	private String businessTime;
	/**
	 * When BranchListResponse builds this, a missing coordinate arrives as NaN.
	 */
	private double latitude;
	private double longitude;

	public Branch(String id, String cityName, String name, String address, String phone, String businessTime,
			double latitude, double longitude) {
		this.id = id;
		this.cityName = cityName;
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.businessTime = businessTime;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
