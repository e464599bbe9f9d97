package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Account data of the safe centre: phone, name (URL-encoded) and whether WeChat is bound.
 */
public class SafeUserInfoBean extends BaseModel<SafeUserInfoBean.Data> {

    public static class Data {
        private String mobile;
        private String name;
        private boolean isBindWechat;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public boolean isBindWechat() {
            return isBindWechat;
        }
    }
}
