/*
 * Maps the IM login reply with Data as BaseModel's type argument. The signed-in user's id is
 * reached through Data.getTerminal_sub_info().getUser().getUser_id(), and any link in that chain
 * can be null when the reply omits it.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * IM login reply: data.token and the signed-in user in data.terminal_sub_info.user.
 */
public class IMLoginBean extends BaseModel<IMLoginBean.Data> {

    public static class Data {
        /**
         * Only getters exist, so the JSON parser fills these private fields by reflection.
         */
        private String token;
        private TerminalSubInfo terminal_sub_info;

        public String getToken() {
            return token;
        }

        public TerminalSubInfo getTerminal_sub_info() {
            return terminal_sub_info;
        }

        public static class TerminalSubInfo {
            private User user;

            public User getUser() {
                return user;
            }

            public static class User {
                private String user_id;
                private String icon;

                public String getUser_id() {
                    return user_id;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
