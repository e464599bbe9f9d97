// Stand-in for the WeChat OpenSDK request base type (com.tencent.mm.opensdk.modelbase.BaseReq).
// The WeChat app is not installed here, so no request ever reaches it.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
