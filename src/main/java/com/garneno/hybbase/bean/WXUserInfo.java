package com.garneno.hybbase.bean;

/**
 * WeChat's user-info reply (its own JSON, without the backend envelope).
 */
public class WXUserInfo {
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
