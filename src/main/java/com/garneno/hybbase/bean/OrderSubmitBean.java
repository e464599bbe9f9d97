/*
 * Holds the result of submitting an order inside the BaseModel envelope: identifiers, the amount
 * to pay, an int code and a list of DisableGiftListBean entries. Data and the nested entry type
 * both implement Serializable, so a whole Data can be serialized provided its list implementation
 * can.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单结果
 */
public class OrderSubmitBean extends BaseModel<OrderSubmitBean.Data> implements Serializable {

    public static class Data implements Serializable {
        private String orderId;
        private String orderCode;
        private String payAmount;
        /**
         * An int, so it reads 0 when never set.
         */
        private int redPackageFlag;
        /**
         * Null when never set, so an emptiness check must cover null as well as size 0.
         */
        private List<DisableGiftListBean> disableGiftList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public int getRedPackageFlag() {
            return redPackageFlag;
        }

        public void setRedPackageFlag(int redPackageFlag) {
            this.redPackageFlag = redPackageFlag;
        }

        public List<DisableGiftListBean> getDisableGiftList() {
            return disableGiftList;
        }

        public void setDisableGiftList(List<DisableGiftListBean> disableGiftList) {
            this.disableGiftList = disableGiftList;
        }

        /**
         * 库存不足的赠品
         */
        public static class DisableGiftListBean implements Serializable {
            private String giftContent;
            /**
             * A boxed Integer that may be null. Assigning it to an int unboxes it and throws
             * NullPointerException, so compare against null first.
             */
            private Integer giftStoreNum;

            public String getGiftContent() {
                return giftContent;
            }

            public void setGiftContent(String giftContent) {
                this.giftContent = giftContent;
            }

            public Integer getGiftStoreNum() {
                return giftStoreNum;
            }

            public void setGiftStoreNum(Integer giftStoreNum) {
                this.giftStoreNum = giftStoreNum;
            }
        }
    }
}
