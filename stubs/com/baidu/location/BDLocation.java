/*
 * Stand-in for the Baidu location SDK (LocSDK) class com.baidu.location.BDLocation, which can't be
 * had here: one position, latitude and longitude in degrees.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
