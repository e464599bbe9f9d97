// Stand-in for the WeChat OpenSDK response base type (com.tencent.mm.opensdk.modelbase.BaseResp).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
