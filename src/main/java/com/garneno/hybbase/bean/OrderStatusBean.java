/*
 * Carries the payment state of an order inside the BaseModel envelope. Data mixes text codes with
 * int codes, so some are tested with equals and others with ==. Nothing here validates either
 * kind.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

/**
 * 订单支付状态
 */
public class OrderStatusBean extends BaseModel<OrderStatusBean.Data> implements Serializable {

    /**
     * payStatus "0" 未支付 / "1" 已支付；shippingType 1 配送 / 2 自取；payType "0" 现金 / "1","2" 在线；
     * isMember 1 为已是会员
     */
    public static class Data implements Serializable {
        /**
         * Test with "1".equals(getPayStatus()). A null status then counts as not "1" instead of
         * throwing.
         */
        private String payStatus;
        /**
         * The amounts are text, so parse them with new BigDecimal, which throws on null or
         * non-numeric input.
         */
        private String payAmount;
        private String firstSaleOutTip;
        private String salePrice;
        private String sendTime;
        /**
         * Text, unlike shippingType. Since "1" and "2" both mean online, a check must accept
         * either string.
         */
        private String payType;
        private String activityId;
        private String merchantId;
        /**
         * Reads 0 when never set, which matches neither documented value, so a test for 1 and a
         * test for 2 both fail.
         */
        private int shippingType;
        /**
         * Also reads 0 when never set, so an absent value fails the test for 1.
         */
        private int isMember;

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getFirstSaleOutTip() {
            return firstSaleOutTip;
        }

        public void setFirstSaleOutTip(String firstSaleOutTip) {
            this.firstSaleOutTip = firstSaleOutTip;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public int getShippingType() {
            return shippingType;
        }

        public void setShippingType(int shippingType) {
            this.shippingType = shippingType;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }
    }
}
