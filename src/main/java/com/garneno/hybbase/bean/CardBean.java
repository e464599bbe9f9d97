/*
 * Holds a paged payload: CardBean binds BasePageModel's type parameter to DataBean, and DataBean
 * groups four lists whose elements are Coupon, Redbag, Member and ExchangarryBean objects. Every
 * nested class is a plain holder of private fields behind getters and setters, with no validation,
 * conversion or derived values. Each getter therefore returns what was last set, or null, 0 or 0L
 * if nothing was. Member, ExchangeDetail, Exchange, Redbag, Coupon and DataBean are inner classes
 * that need an enclosing CardBean, while ExchangarryBean and its DetailBean are static. Times and
 * amounts are kept as strings, so callers do any parsing or comparing.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no fields or methods of its own, so what it carries beyond BasePageModel is set by the
 * DataBean type argument; changing the payload shape means editing DataBean below.
 */
public class CardBean extends BasePageModel<CardBean.DataBean> implements Serializable {

    /**
     * As a non-static inner class, each Member keeps a hidden reference to the CardBean that
     * created it. It can only be built through an outer instance (outer.new Member()), and Java
     * serialization of a Member also writes that enclosing CardBean.
     */
    public class Member implements Serializable {

        /**
         * Kept as text, so a value such as "000123" keeps its leading zeros and is never
         * range-checked or normalized here.
         */
        private String cardNum;
        private String merchantId;
        private String merchantImageUrl;
        private String merchantName;
        /**
         * Defaults to 0L when never set, so a missing points value reads the same as a real
         * balance of zero.
         */
        private long points;

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantImageUrl() {
            return merchantImageUrl;
        }

        public void setMerchantImageUrl(String merchantImageUrl) {
            this.merchantImageUrl = merchantImageUrl;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        /**
         * Returns the long as stored; because the field is a long, a value beyond int range such
         * as 3000000000L is kept intact.
         */
        public long getPoints() {
            return points;
        }

        public void setPoints(long points) {
            this.points = points;
        }
    }

    /**
     * Carries the detail fields of one exchange and mirrors ExchangarryBean.DetailBean, with two
     * differences: orderState is a String here but an int there, and only this class has
     * effectiveStartTime. Values copied between the two need converting.
     */
    public class ExchangeDetail implements Serializable {
        /**
         * An int defaulting to 0. The same field name is repeated on Exchange, Redbag, Coupon,
         * ExchangarryBean and DetailBean, and each object holds its own copy with nothing here
         * keeping them in step.
         */
        private int activityState;
        private String codeUrl;
        /**
         * Both validity times are stored as unparsed strings; nothing checks their format or that
         * the start comes before the end.
         */
        private String effectiveEndTime;
        private String effectiveStartTime;
        /**
         * The getter returns the stored list reference and the setter keeps the caller's list as
         * given, so later changes to that list through either side show up in this bean; null
         * means it was never set.
         */
        private List<String> itemList;
        private String merchantAddress;
        private String orderState;
        private String tips;
        private String voucherCode;

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public void setVoucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public List<String> getItemList() {
            return itemList;
        }

        public void setItemList(List<String> itemList) {
            this.itemList = itemList;
        }

        public String getMerchantAddress() {
            return merchantAddress;
        }

        public void setMerchantAddress(String merchantAddress) {
            this.merchantAddress = merchantAddress;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }


    /**
     * Groups an exchange's summary fields with its ExchangeDetail. The effective times here are
     * separate fields from the ones inside detail, and setting one pair does not update the other.
     */
    public class Exchange implements Serializable {
        private String activityName;
        private int activityState;
        /**
         * Null until setDetail is called, so code chaining getDetail().getVoucherCode() has to
         * check for null first.
         */
        private ExchangeDetail detail;
        private String effectiveEndTime;
        private String effectiveStartTime;
        private String merchantName;
        private String note;

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public ExchangeDetail getDetail() {
            return detail;
        }

        public void setDetail(ExchangeDetail detail) {
            this.detail = detail;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }


    /**
     * Field names mix camelCase with an underscore form (activity_id), and accessor names copy the
     * field names exactly, so getActivity_id and setActivity_id keep the underscore.
     */
    public class Redbag implements Serializable {
        private String activityName;
        private int activityState;
        private String activity_id;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        /**
         * agio and thresholdAmount are held as strings, so any numeric use needs the caller to
         * parse them first; for example, "50" must go through new BigDecimal("50") before it can
         * be compared with another amount.
         */
        private String agio;
        private String availablemerchantId;
        private String effectiveEndTime;
        private String effectiveStartTime;
        private String note;
        private String promotionType;
        private String thresholdAmount;

        public String getActivityName() {
            return activityName;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getAgio() {
            return agio;
        }

        public void setAgio(String agio) {
            this.agio = agio;
        }

        public String getAvailablemerchantId() {
            return availablemerchantId;
        }

        public void setAvailablemerchantId(String availablemerchantId) {
            this.availablemerchantId = availablemerchantId;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getThresholdAmount() {
            return thresholdAmount;
        }

        public void setThresholdAmount(String thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }
    }


    /**
     * Follows the same holder pattern as Redbag, with extra merchant fields and an int couponType.
     * activity_name keeps its underscore in the getter and setter names, while activityState does
     * not.
     */
    public class Coupon implements Serializable {
        private int activityState;
        private String activity_name;
        private String agio;
        private String availablemerchantId;
        /**
         * Defaults to 0 when never set, so an unset type looks the same as a type value of 0.
         */
        private int couponType;
        private String effectiveEndTime;
        private String effectiveStartTime;
        private String merchantId;
        private String merchantName;
        private String note;
        private String thresholdAmount;

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public int getActivityState() {
            return activityState;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getAgio() {
            return agio;
        }

        public void setAgio(String agio) {
            this.agio = agio;
        }

        public String getAvailablemerchantId() {
            return availablemerchantId;
        }

        public void setAvailablemerchantId(String availablemerchantId) {
            this.availablemerchantId = availablemerchantId;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getThresholdAmount() {
            return thresholdAmount;
        }

        public void setThresholdAmount(String thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }
    }

    /**
     * The payload type that CardBean passes to BasePageModel; unlike the element classes, it does
     * not implement Serializable. Each of its four lists is null until its setter runs, so callers
     * must handle both null and empty lists.
     */
    public class DataBean {
        private List<Coupon> couponarry;
        private List<Redbag> envelopearry;
        private List<Member> membershiparry;
        /**
         * Its elements are the static ExchangarryBean rather than the inner Exchange class, so
         * they can be created without an enclosing CardBean. The other three lists hold
         * inner-class instances.
         */
        private List<ExchangarryBean> exchangarry;

        public List<Coupon> getCouponarry() {
            return couponarry;
        }

        public void setCouponarry(List<Coupon> couponarry) {
            this.couponarry = couponarry;
        }

        public List<Redbag> getEnvelopearry() {
            return envelopearry;
        }

        public void setEnvelopearry(List<Redbag> envelopearry) {
            this.envelopearry = envelopearry;
        }

        public List<Member> getMembershiparry() {
            return membershiparry;
        }

        public void setMembershiparry(List<Member> membershiparry) {
            this.membershiparry = membershiparry;
        }

        public List<ExchangarryBean> getExchangarry() {
            return exchangarry;
        }

        public void setExchangarry(List<ExchangarryBean> exchangarry) {
            this.exchangarry = exchangarry;
        }
    }

    /**
     * A static nested class, so instances need no CardBean and hold no reference to one. It does
     * not implement Serializable, though its nested DetailBean does.
     */
    public static class ExchangarryBean {

        private String activityName;
        private int activityState;
        /**
         * Null until setDetail is called. The effectiveEndTime here and the one inside detail are
         * independent strings.
         */
        private DetailBean detail;
        private String effectiveEndTime;
        private String merchantId;
        private String merchantName;
        private String note;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        /**
         * Like ExchangeDetail, but with orderState as an int and no effectiveStartTime. Being
         * static, it can be built on its own with new ExchangarryBean.DetailBean().
         */
        public static class DetailBean implements Serializable {

            private int activityState;
            private String codeUrl;
            private String effectiveEndTime;
            private List<String> itemList;
            private String merchantAddress;
            /**
             * An int defaulting to 0 when never set, so an unset order state reads as 0.
             */
            private int orderState;
            private String tips;
            private String voucherCode;

            public String getCodeUrl() {
                return codeUrl;
            }

            public void setCodeUrl(String codeUrl) {
                this.codeUrl = codeUrl;
            }

            public int getActivityState() {
                return activityState;
            }

            public void setActivityState(int activityState) {
                this.activityState = activityState;
            }

            public String getEffectiveEndTime() {
                return effectiveEndTime;
            }

            public void setEffectiveEndTime(String effectiveEndTime) {
                this.effectiveEndTime = effectiveEndTime;
            }

            public String getMerchantAddress() {
                return merchantAddress;
            }

            public void setMerchantAddress(String merchantAddress) {
                this.merchantAddress = merchantAddress;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getVoucherCode() {
                return voucherCode;
            }

            public void setVoucherCode(String voucherCode) {
                this.voucherCode = voucherCode;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public List<String> getItemList() {
                return itemList;
            }

            public void setItemList(List<String> itemList) {
                this.itemList = itemList;
            }
        }
    }
}
