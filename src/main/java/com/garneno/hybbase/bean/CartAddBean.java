package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply to adding goods to the cart or changing a quantity: whether it was taken, and a tip to
 * show either way.
 */
public class CartAddBean extends BaseModel<CartAddBean.Data> {

    public static class Data {
        private boolean enableAddCart;
        private String tips;

        public boolean getEnableAddCart() {
            return enableAddCart;
        }

        public void setEnableAddCart(boolean enableAddCart) {
            this.enableAddCart = enableAddCart;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
