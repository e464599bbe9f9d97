/*
 * Models the pick of a pharmacist to chat with, with getters only. User holds a display name, a
 * user id and an icon, all as strings.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * The pharmacist picked to chat with (data.user) and whether one is online (data.online).
 */
public class IMBestBranchBean extends BaseModel<IMBestBranchBean.Data> {

    public static class Data {
        /**
         * Null when the reply has no user.
         */
        private User user;
        /**
         * False when the key is absent.
         */
        private boolean online;

        public User getUser() {
            return user;
        }

        public boolean isOnline() {
            return online;
        }

        public static class User {
            private String cname;
            private String user_id;
            private String icon;

            public String getCname() {
                return cname;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
