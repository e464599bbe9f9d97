/*
 * Models one page of coupons. BasePageModel supplies the paged envelope around DataBean, which
 * holds the coupon list. Each coupon's description, name, time text, mark and price are strings
 * shown as given, and isGet carries the claim state as an int.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.util.List;

/**
 * One page of the coupon centre's discount coupons.
 */
public class HomeDiscount extends BasePageModel<HomeDiscount.DataBean> {

    public static class DataBean {
        /**
         * Gson fills it with an ArrayList, so callers may append later pages to it.
         */
        private List<CouponInfo> couponInfoList;

        public List<CouponInfo> getCouponInfoList() {
            // Returns the list itself, not a copy, so appending to it changes this bean.
            return couponInfoList;
        }

        public void setCouponInfoList(List<CouponInfo> couponInfoList) {
            this.couponInfoList = couponInfoList;
        }
    }

    /**
     * isGet: 1 can be claimed, 2 claimed (go and use it), 3 all gone.
     */
    public static class CouponInfo {
        private String couponId;
        private String couponDes;
        private String couponName;
        private String couponTimeDes;
        private String couponMark;
        /**
         * Kept as a string, so any arithmetic needs parsing first.
         */
        private String couponPrice;
        /**
         * A missing key leaves 0, which matches none of the three states.
         */
        private int isGet;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponDes() {
            return couponDes;
        }

        public void setCouponDes(String couponDes) {
            this.couponDes = couponDes;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponTimeDes() {
            return couponTimeDes;
        }

        public void setCouponTimeDes(String couponTimeDes) {
            this.couponTimeDes = couponTimeDes;
        }

        public String getCouponMark() {
            return couponMark;
        }

        public void setCouponMark(String couponMark) {
            this.couponMark = couponMark;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            // Changing the state here updates only this object; nothing is sent anywhere.
            this.isGet = isGet;
        }
    }
}
