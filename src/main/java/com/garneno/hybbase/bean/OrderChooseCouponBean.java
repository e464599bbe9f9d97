/*
 * A paged response listing coupons for an order, split into two lists, avaCouponList and
 * noAvaCouponList. Each Coupon keeps its text fields as Strings and couponType as an int, which
 * starts at 0 when never set. Data and Coupon are inner classes, not static ones, so each instance
 * needs an enclosing OrderChooseCouponBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.util.List;

public class OrderChooseCouponBean extends BasePageModel<OrderChooseCouponBean.Data> {
    public class Data {


        /**
         * The two lists are stored separately. Nothing here moves a coupon between them or checks
         * that a coupon's couponType agrees with the list it sits in.
         */
        private List<Coupon> avaCouponList;
        private List<Coupon> noAvaCouponList;

        public List<Coupon> getAvaCouponList() {
            return avaCouponList;
        }

        public void setAvaCouponList(List<Coupon> avaCouponList) {
            this.avaCouponList = avaCouponList;
        }

        public List<Coupon> getNoAvaCouponList() {
            return noAvaCouponList;
        }

        public void setNoAvaCouponList(List<Coupon> noAvaCouponList) {
            this.noAvaCouponList = noAvaCouponList;
        }
    }

    /**
     * This is a different class from MerchantBean.Coupon despite the same simple name. Inside this
     * file, Coupon means this class, which adds contact_id and couponReason and stores couponType
     * as an int instead of a String, so one cannot be passed where the other is expected.
     */
    public class Coupon {
        /**
         * contact_id : 34e71ca4a7394d19b9f69cc521b7ca67
         * couponDes : 该劵中的背怀同适黑折扣低于商品本身折扣，不可用！
         * couponMark : 个
         * couponName : 新新舒筋活络
         * couponPrice : ￥1155
         * couponTimeDes : 有效期：2018.05.25至2018.05.31
         * couponReason :
         * couponType : 1（0可用 1不可用）
         */

        private String contact_id;
        private String couponDes;
        private String couponMark;
        private String couponName;
        private String couponPrice;
        private String couponTimeDes;
        private String couponReason;
        private int couponType;

        public String getContact_id() {
            return contact_id;
        }

        public void setContact_id(String contact_id) {
            this.contact_id = contact_id;
        }

        public String getCouponDes() {
            return couponDes;
        }

        public void setCouponDes(String couponDes) {
            this.couponDes = couponDes;
        }

        public String getCouponMark() {
            return couponMark;
        }

        public void setCouponMark(String couponMark) {
            this.couponMark = couponMark;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCouponTimeDes() {
            return couponTimeDes;
        }

        public void setCouponTimeDes(String couponTimeDes) {
            this.couponTimeDes = couponTimeDes;
        }

        public String getCouponReason() {
            return couponReason;
        }

        public void setCouponReason(String couponReason) {
            this.couponReason = couponReason;
        }

        /**
         * Returns the raw int unchanged, so the caller decides what each value means. An unset
         * field also reads as 0, so a missing value cannot be told apart from 0.
         */
        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }
    }
}
