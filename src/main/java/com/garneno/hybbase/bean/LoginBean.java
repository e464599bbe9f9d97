/*
 * Login response whose payload holds a custom user object and an authorization string. hasLogin
 * has a getter but nothing here sets it, so it reads false unless written from outside.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

public class LoginBean extends BaseModel<LoginBean.Data> implements Serializable {

    private boolean hasLogin;

    public boolean isHasLogin() {
        return hasLogin;
    }

    public static class Data implements Serializable {

        CustomVo custom;
        String Authorization;

        public String getAuthorization() {
            return Authorization;
        }

        public CustomVo getCustom() {
            return custom;
        }

    }
}
