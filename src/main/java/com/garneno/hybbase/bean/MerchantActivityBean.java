package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Store-wide promotions of a merchant, one entry per promotion type with its lines of text.
 */
public class MerchantActivityBean extends BaseModel<List<MerchantActivityBean.Data>> {

    public static class Data {
        private int promotion_type;
        private List<String> contents;

        public int getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(int promotion_type) {
            this.promotion_type = promotion_type;
        }

        public List<String> getContents() {
            return contents;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }
    }
}
