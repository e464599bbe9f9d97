package com.garneno.hybbase.bean;

/**
 * WeChat's OAuth access-token reply (its own JSON, without the backend envelope).
 */
public class WXTokenVo {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
