// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.BaseResp (not rebuilt).
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	/** 0 OK, -2 cancelled by the user, other values failed. */
	public int errCode;
	public String errStr;
}
