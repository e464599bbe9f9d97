/*
 * Holds a store id, an int flag is_out and a distance kept as a String, each with a plain getter
 * and setter. It is Serializable so it can be written whole, and is_out reads 0 until set.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;

/**
 * 门店定位和配送范围信息
 */
public class MerchantLocateInfo implements Serializable {

    private String merchantId;
    private int is_out;
    private String distance;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getIs_out() {
        return is_out;
    }

    public void setIs_out(int is_out) {
        this.is_out = is_out;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
