// Stand-in for the WeChat SDK (libammsdk) interface com.tencent.mm.sdk.openapi.IWXAPI (not rebuilt).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** Passes a WeChat reply carried by the intent to the handler; false if it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
