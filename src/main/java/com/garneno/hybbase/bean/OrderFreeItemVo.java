/*
 * Describes one free item attached to an order: an int type code, a name and a quantity. It can be
 * passed through Java serialization.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;

/**
 * 订单赠品
 */
public class OrderFreeItemVo implements Serializable {

    /**
     * 赠品类型，2为兑换券
     */
    private int freebies_type;
    private String name;
    /**
     * The quantity is a double, so a count of two reads back as 2.0, and String.valueOf gives
     * "2.0" rather than "2".
     */
    private double nums;

    public int getFreebies_type() {
        return freebies_type;
    }

    public void setFreebies_type(int freebies_type) {
        this.freebies_type = freebies_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNums() {
        return nums;
    }

    public void setNums(double nums) {
        this.nums = nums;
    }
}
