package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Price of one video consultation: data.price, "0" meaning free.
 */
public class MedicalPriceBean extends BaseModel<MedicalPriceBean.Data> {

    public static class Data {
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
