package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of starting a paid video consultation: the order to pay.
 */
public class MedicalPayBean extends BaseModel<MedicalPayBean.Data> {

    public static class Data {
        private String orderId;
        private String orderCode;
        private String price;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPrice() {
            return price;
        }
    }
}
