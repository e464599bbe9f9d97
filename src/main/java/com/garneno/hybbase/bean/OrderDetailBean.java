/*
 * Holds the reply for one order's detail: OrderDetailBean extends BaseModel with DataBean as its
 * type argument, and DataBean pairs the merchant's record, kept as a MerchantInfo, with the order
 * itself, kept as an OrderVo. Nothing here computes or checks a value; each getter returns
 * whatever its setter last stored, or null if it was never set. DataBean and MerchantInfo are
 * declared without static, so each instance is bound to an enclosing OrderDetailBean and is built
 * through one, as in outer.new DataBean(), not with a bare new.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

/**
 * 订单明细
 */

public class OrderDetailBean extends BaseModel<OrderDetailBean.DataBean> implements Serializable{

    /**
     * The payload type named in BaseModel's type argument; its two references are set
     * independently, so a reader must allow for merchant_info or order being null while the other
     * is present.
     */
    public class DataBean {
        /**
         * 获取商家信息明细
         */
        private MerchantInfo merchant_info;
        /**
         * 订单明细
         */
        private OrderVo order;

        /**
         * Returns the stored object itself, not a copy, so changes made through the result are
         * seen by every later call.
         */
        public MerchantInfo getMerchant_info() {
            return merchant_info;
        }

        public void setMerchant_info(MerchantInfo merchant_info) {
            this.merchant_info = merchant_info;
        }

        public OrderVo getOrder() {
            return order;
        }

        /**
         * Replaces the order reference without any check; passing null clears it.
         */
        public void setOrder(OrderVo order) {
            this.order = order;
        }
    }

    /**
     * 商家信息
     */
    public class MerchantInfo {
        /**
         * Every field in MerchantInfo is a String, including coordinates, times, distance and the
         * flags, so no parsing or range check happens on the way in; code that compares or
         * computes with them must convert first and cope with null, empty or non-numeric text.
         */
        private String business_nature;
        /**
         * create_time and modify_time are free text; sorting them as strings follows time order
         * only when every value has one fixed-width layout, since "9:00" sorts after "10:00" by
         * character.
         */
        private String create_time;
        /**
         * distance and distance_text are stored separately and nothing here derives one from the
         * other, so they agree only if whoever fills them keeps them in step.
         */
        private String distance;
        private String distance_text;
        /**
         * is_insurance and is_online hold flags as text, so a test compares strings with equals
         * rather than ints or booleans, and a null field matches no literal.
         */
        private String is_insurance;
        private String is_online;
        private String merchant_address;
        private String merchant_categoryid;
        private String merchant_check_msg;
        private String merchant_city;
        private String merchant_contacts;
        private String merchant_contacts_mobile;
        private String merchant_contacts_tel;
        private String merchant_contacts_tel_title;
        private String merchant_division;
        /**
         * The opening hours are two separate strings with no check that the begin value comes
         * before the end value.
         */
        private String merchant_hours_begin;
        private String merchant_hours_end;
        private String merchant_id;
        /**
         * Latitude and longitude are strings here, unlike the double lat and lng in
         * PersonAddrBean, so a map or distance step must parse them and handle failure.
         */
        private String merchant_lat;
        private String merchant_lng;
        /**
         * Two logo URLs are kept side by side and nothing here picks between them; each may be
         * null on its own.
         */
        private String merchant_logo_url;
        private String merchant_logo_url_s;
        private String merchant_name;
        private String merchant_province;
        private String merchant_status;
        private String modify_time;

        /**
         * Each accessor below reads or writes only its own field; none trims, parses or validates
         * the value.
         */
        public String getBusiness_nature() {
            return business_nature;
        }

        public void setBusiness_nature(String business_nature) {
            this.business_nature = business_nature;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance_text() {
            return distance_text;
        }

        public void setDistance_text(String distance_text) {
            this.distance_text = distance_text;
        }

        public String getIs_insurance() {
            return is_insurance;
        }

        public void setIs_insurance(String is_insurance) {
            this.is_insurance = is_insurance;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }

        public String getMerchant_categoryid() {
            return merchant_categoryid;
        }

        public void setMerchant_categoryid(String merchant_categoryid) {
            this.merchant_categoryid = merchant_categoryid;
        }

        public String getMerchant_check_msg() {
            return merchant_check_msg;
        }

        public void setMerchant_check_msg(String merchant_check_msg) {
            this.merchant_check_msg = merchant_check_msg;
        }

        public String getMerchant_city() {
            return merchant_city;
        }

        public void setMerchant_city(String merchant_city) {
            this.merchant_city = merchant_city;
        }

        public String getMerchant_contacts() {
            return merchant_contacts;
        }

        public void setMerchant_contacts(String merchant_contacts) {
            this.merchant_contacts = merchant_contacts;
        }

        public String getMerchant_contacts_mobile() {
            return merchant_contacts_mobile;
        }

        public void setMerchant_contacts_mobile(String merchant_contacts_mobile) {
            this.merchant_contacts_mobile = merchant_contacts_mobile;
        }

        public String getMerchant_contacts_tel() {
            return merchant_contacts_tel;
        }

        public void setMerchant_contacts_tel(String merchant_contacts_tel) {
            this.merchant_contacts_tel = merchant_contacts_tel;
        }

        public String getMerchant_contacts_tel_title() {
            return merchant_contacts_tel_title;
        }

        public void setMerchant_contacts_tel_title(String merchant_contacts_tel_title) {
            this.merchant_contacts_tel_title = merchant_contacts_tel_title;
        }

        public String getMerchant_division() {
            return merchant_division;
        }

        public void setMerchant_division(String merchant_division) {
            this.merchant_division = merchant_division;
        }

        public String getMerchant_hours_begin() {
            return merchant_hours_begin;
        }

        public void setMerchant_hours_begin(String merchant_hours_begin) {
            this.merchant_hours_begin = merchant_hours_begin;
        }

        public String getMerchant_hours_end() {
            return merchant_hours_end;
        }

        public void setMerchant_hours_end(String merchant_hours_end) {
            this.merchant_hours_end = merchant_hours_end;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_lat() {
            return merchant_lat;
        }

        public void setMerchant_lat(String merchant_lat) {
            this.merchant_lat = merchant_lat;
        }

        public String getMerchant_lng() {
            return merchant_lng;
        }

        public void setMerchant_lng(String merchant_lng) {
            this.merchant_lng = merchant_lng;
        }

        public String getMerchant_logo_url() {
            return merchant_logo_url;
        }

        public void setMerchant_logo_url(String merchant_logo_url) {
            this.merchant_logo_url = merchant_logo_url;
        }

        public String getMerchant_logo_url_s() {
            return merchant_logo_url_s;
        }

        public void setMerchant_logo_url_s(String merchant_logo_url_s) {
            this.merchant_logo_url_s = merchant_logo_url_s;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getMerchant_province() {
            return merchant_province;
        }

        public void setMerchant_province(String merchant_province) {
            this.merchant_province = merchant_province;
        }

        public String getMerchant_status() {
            return merchant_status;
        }

        public void setMerchant_status(String merchant_status) {
            this.merchant_status = merchant_status;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }
    }
}
