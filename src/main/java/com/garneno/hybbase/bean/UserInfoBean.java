/*
 * Read-only mapping of the personal-info reply. Data keeps every field as the raw String from the
 * server, so name decoding, date parsing and gender mapping are left to callers.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Personal info: avatar, phone, name (URL-encoded), birthday (yyyy-MM-dd) and gender ("F"/"M").
 */
public class UserInfoBean extends BaseModel<UserInfoBean.Data> {

    public static class Data {
        private String img_url;
        private String mobile;
        private String name;
        private String birthday;
        /**
         * Kept as text; any value other than the two listed ones passes through unchanged.
         */
        private String gender;

        public String getImg_url() {
            return img_url;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }
    }
}
