/*
 * Receives the intent WeChat sends back after an SDK request and hands it to the SDK, which
 * reports it through onReq or onResp on this activity. The activity then closes at once. Only a
 * successful sign-in response triggers any further work.
 */
package com.garneno.huyaobang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen the WeChat SDK hands its answers to: a granted sign-in's code goes on to
 * {@link WXUtils#getAccessToken}.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent goes to the SDK with this activity as its handler, and then finish() runs. No
        // content view is ever set, so nothing is shown.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests that start inside WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins (any errCode other than ERR_OK) and responses of any other
        // type are dropped silently, so no token request is made for them.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXUtils.getAccessToken(((SendAuth.Resp) resp).code);
        }
    }
}
