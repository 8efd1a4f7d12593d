// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.BaseReq (not rebuilt).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
