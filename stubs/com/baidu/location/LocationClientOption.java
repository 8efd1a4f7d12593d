/*
 * Stand-in for the Baidu location SDK (LocSDK) class com.baidu.location.LocationClientOption, which
 * can't be had here: the setters the app calls; only the scan span changes what the stand-in does.
 */
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	/** Milliseconds between fixes while the client runs; under 1000 means one fix a request. */
	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float meters) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}
