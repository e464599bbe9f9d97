/*
 * Holds the coupons of one activity as plain fields with getters and setters. ActivityBean passes
 * its inner Data class to BaseModel as the type argument, Data keeps the coupon list and an
 * activity name, and each Coupon is a flat record of ids, time strings, limits, rates and status
 * flags. Data and Coupon are inner classes, not static, so each instance is tied to an enclosing
 * ActivityBean and must be created through one, for example outer.new Coupon(). No method computes
 * or checks anything: values come back exactly as stored, with unset objects null and unset
 * numbers 0.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class ActivityBean extends BaseModel<ActivityBean.Data> {
    /**
     * As a non-static inner class, each Data needs an ActivityBean instance to be created and
     * keeps a hidden reference to it.
     */
    public class Data {

        /**
         * Stored and returned as the same list object, with no copy, so changes the caller makes
         * to that list are visible here.
         */
        private List<Coupon> list;
        private String third_main_activity_name;

        /**
         * 获取优惠券列表
         */
        public List<Coupon> getList() {
            return list;
        }

        /**
         * 设置优惠券列表
         */
        public void setList(List<Coupon> list) {
            this.list = list;
        }

        /**
         * 获取活动名称
         */
        public String getThird_main_activity_name() {
            return third_main_activity_name;
        }

        /**
         * 设置活动名称
         */
        public void setThird_main_activity_name(String third_main_activity_name) {
            this.third_main_activity_name = third_main_activity_name;
        }
    }

    /**
     * Coupon is an inner class of ActivityBean rather than of Data, so a Coupon held in Data's
     * list is tied to an ActivityBean, not to the Data that lists it.
     */
    public class Coupon {

        private String activity_id;
        private String activity_name;
        /**
         * All time fields are plain Strings, so ordering or comparing them needs parsing by the
         * caller, and nothing here checks that a start time comes before its end time.
         */
        private String effective_end_time;
        private int available_item;
        /**
         * threshold is an int while threshold_amount is a double, so a whole-number and a
         * fractional threshold can both be stored, and nothing keeps the two in step.
         */
        private int threshold;
        private String available_day;
        /**
         * Counts such as receive_num, useNum and grant_num are Strings, while user_limit and
         * other_limit are ints, so arithmetic across them needs parsing; for example,
         * Integer.parseInt(grant_num) before comparing with user_limit.
         */
        private String receive_num;
        private String firm_activity_name;
        private double threshold_amount;
        private String effective;
        private String full_reduce;
        private String merchant_id;
        private String contact_id;
        private String useNum;
        private String code_url;
        private int other_limit;
        private String grant_start_time;
        /**
         * gain_status, status, is_invalid and the other int flags default to 0 when never set, so
         * a 0 cannot be told apart from a missing value.
         */
        private int gain_status;
        private String grant_end_time;
        /**
         * An int here, whereas promotion_type in ActGoodsList's PromotionListBean is a String.
         */
        private int promotion_type;
        /**
         * Kept as a raw double with no rounding, like threshold_amount.
         */
        private double agio;
        private String coupon_code;
        private String effective_start_time;
        private String satisfy;
        private String custom_id;
        private String release_type;
        private String grant_num;
        private int user_limit;
        private int user_restriction;
        private int unit;
        private int effective_type;
        /**
         * The rates are ints, and their setters take ints, so a caller holding a fractional rate
         * must convert it to a whole number before storing it.
         */
        private int merchant_rate;
        private int platform_rate;
        private int status;
        private int is_invalid;
        private String third_main_activity_id;


        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }


        public String getEffective_end_time() {
            return effective_end_time;
        }

        public void setEffective_end_time(String effective_end_time) {
            this.effective_end_time = effective_end_time;
        }


        public int getAvailable_item() {
            return available_item;
        }

        public void setAvailable_item(int available_item) {
            this.available_item = available_item;
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getContact_id() {
            return contact_id;
        }

        public void setContact_id(String contact_id) {
            this.contact_id = contact_id;
        }

        public String getAvailable_day() {
            return available_day;
        }

        public void setAvailable_day(String available_day) {
            this.available_day = available_day;
        }

        public String getReceive_num() {
            return receive_num;
        }

        public void setReceive_num(String receive_num) {
            this.receive_num = receive_num;
        }

        public String getFirm_activity_name() {
            return firm_activity_name;
        }

        public void setFirm_activity_name(String firm_activity_name) {
            this.firm_activity_name = firm_activity_name;
        }

        public double getThreshold_amount() {
            return threshold_amount;
        }

        public void setThreshold_amount(double threshold_amount) {
            this.threshold_amount = threshold_amount;
        }

        public String getEffective() {
            return effective;
        }

        public void setEffective(String effective) {
            this.effective = effective;
        }

        public String getFull_reduce() {
            return full_reduce;
        }

        public void setFull_reduce(String full_reduce) {
            this.full_reduce = full_reduce;
        }

        public String getUseNum() {
            return useNum;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public int getOther_limit() {
            return other_limit;
        }

        public void setOther_limit(int other_limit) {
            this.other_limit = other_limit;
        }


        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }


        public String getGrant_start_time() {
            return grant_start_time;
        }

        public void setGrant_start_time(String grant_start_time) {
            this.grant_start_time = grant_start_time;
        }

        public int getGain_status() {
            return gain_status;
        }

        public void setGain_status(int gain_status) {
            this.gain_status = gain_status;
        }

        /**
         * This getter sits apart from its setter further down, but the pair still reads and writes
         * the same grant_end_time field.
         */
        public String getGrant_end_time() {
            return grant_end_time;
        }

        public String getEffective_start_time() {
            return effective_start_time;
        }

        public void setEffective_start_time(String effective_start_time) {
            this.effective_start_time = effective_start_time;
        }

        /**
         * Counterpart of getGrant_end_time above; it writes the same field.
         */
        public void setGrant_end_time(String grant_end_time) {
            this.grant_end_time = grant_end_time;
        }

        public int getIs_invalid() {
            return is_invalid;
        }

        public void setIs_invalid(int is_invalid) {
            this.is_invalid = is_invalid;
        }

        public int getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(int promotion_type) {
            this.promotion_type = promotion_type;

        }

        public double getAgio() {
            return agio;
        }

        public void setAgio(double agio) {
            this.agio = agio;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(String satisfy) {
            this.satisfy = satisfy;
        }

        public String getCustom_id() {
            return custom_id;
        }

        public void setCustom_id(String custom_id) {
            this.custom_id = custom_id;
        }

        public String getRelease_type() {
            return release_type;
        }

        public void setRelease_type(String release_type) {
            this.release_type = release_type;
        }

        public String getGrant_num() {
            return grant_num;
        }

        public void setGrant_num(String grant_num) {
            this.grant_num = grant_num;
        }

        public int getUser_limit() {
            return user_limit;
        }

        public void setUser_limit(int user_limit) {
            this.user_limit = user_limit;
        }

        public int getUser_restriction() {
            return user_restriction;
        }

        public void setUser_restriction(int user_restriction) {
            this.user_restriction = user_restriction;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public int getEffective_type() {
            return effective_type;
        }

        public void setEffective_type(int effective_type) {
            this.effective_type = effective_type;
        }

        public int getMerchant_rate() {
            return merchant_rate;
        }

        public void setMerchant_rate(int merchant_rate) {
            this.merchant_rate = merchant_rate;
        }

        public int getPlatform_rate() {
            return platform_rate;
        }

        public void setPlatform_rate(int platform_rate) {
            this.platform_rate = platform_rate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getThird_main_activity_id() {
            return third_main_activity_id;
        }

        public void setThird_main_activity_id(String third_main_activity_id) {
            this.third_main_activity_id = third_main_activity_id;
        }
    }
}
