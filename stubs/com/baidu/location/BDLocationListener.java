/*
 * Stand-in for the Baidu location SDK (LocSDK) interface com.baidu.location.BDLocationListener,
 * which can't be had here: only the member the app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

	/** A position fix (bd09ll latitude/longitude). */
	void onReceiveLocation(BDLocation location);
}
