// Stand-in for the WeChat SDK (libammsdk) interface com.tencent.mm.sdk.openapi.IWXAPIEventHandler (not rebuilt).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
