/*
 * Holds the payment parameters returned for an order, as Data inside the BaseModel envelope. Data
 * only stores strings behind unchecked getters and setters. Whichever fields are not set stay
 * null.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

/**
 * 支付参数：支付宝 orderString，微信 appid/partnerid/prepayid/wx_package/noncestr/timestamp/sign
 */
public class OrderPayBean extends BaseModel<OrderPayBean.Data> implements Serializable {

    public static class Data implements Serializable {
        /**
         * One opaque string used by itself. The seven fields below form the other set and stay
         * null when only this one is filled.
         */
        private String orderString;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * A field cannot be named package, because that word is a Java keyword.
         */
        private String wx_package;
        private String noncestr;
        /**
         * Kept as text, so the digits pass on exactly as received, with no numeric conversion or
         * reformatting.
         */
        private String timestamp;
        private String sign;

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getWx_package() {
            return wx_package;
        }

        public void setWx_package(String wx_package) {
            this.wx_package = wx_package;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
