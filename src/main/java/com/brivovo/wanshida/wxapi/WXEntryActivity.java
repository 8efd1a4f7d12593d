/*
 * Receives WeChat share results: onCreate creates an IWXAPI and passes the launching intent to
 * handleIntent with this activity as the handler, so the SDK reports back through onReq or onResp.
 * onResp toasts the outcome, rewards a logged-in user on success, and then finishes the activity.
 */
package com.brivovo.wanshida.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Objects;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FirstShareRewardTask;
import unnamed.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxapi.handleIntent(this.getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.info("resp.errCode:", resp.errCode + "");
        if (resp.errCode == 0) {
            AppUtils.showToast(WXEntryActivity.this, "分享成功");
            if (AppUtils.currentUser != null) {
                // Needs AppConfig.shareContext to be set, because requireNonNull throws before the
                // reward task can start.
                new FirstShareRewardTask(Objects.requireNonNull(AppConfig.shareContext)).execute(new String[]{"3"});
            }
        } else if (resp.errCode != -2) {
            // -2: 用户取消分享，不提示
            AppUtils.showToast(WXEntryActivity.this, "分享失败");
        }
        finish();
    }

}
