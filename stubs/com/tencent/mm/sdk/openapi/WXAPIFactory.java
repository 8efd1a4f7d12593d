// Stand-in for the WeChat SDK (libammsdk) class com.tencent.mm.sdk.openapi.WXAPIFactory (not rebuilt):
// no WeChat app is involved; the reply is read from the intent extra "_wxapi_baseresp_errcode",
// as a test (standing for WeChat) puts it there.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
