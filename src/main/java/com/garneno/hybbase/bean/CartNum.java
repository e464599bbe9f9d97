/*
 * Wraps a single cart item count, kept as a String, as the BaseModel payload type.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class CartNum extends BaseModel<CartNum.Data>{
    public class Data{
        String itemSum;

        public String getItemSum() {
            return itemSum;
        }

        public void setItemSum(String itemSum) {
            this.itemSum = itemSum;
        }
    }
}
