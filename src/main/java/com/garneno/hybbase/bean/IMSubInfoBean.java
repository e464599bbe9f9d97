/*
 * Response carrying the IM gateway connection details: domain name, server address, sub user name
 * and token, all held as strings with plain accessors.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

public class IMSubInfoBean extends BaseModel<IMSubInfoBean.Data> {

    /**
     * As a non-static inner class, each Data keeps a hidden reference to its enclosing
     * IMSubInfoBean. Java serialization of a Data writes that enclosing object too, so it must be
     * serializable as well.
     */
    public class Data implements Serializable {

        /**
         * IM网关的cname域名，用于域名解析
         */
        private String cname;

        /**
         * IM网关地址，用于域名解析
         */
        private String server_url;

        /**
         * sub用户id
         */
        private String sub_name;

        /**
         * 验证用token
         */
        private String sub_token;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getServer_url() {
            return server_url;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public String getSub_token() {
            return sub_token;
        }

        public void setSub_token(String sub_token) {
            this.sub_token = sub_token;
        }
    }
}
