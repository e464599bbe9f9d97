/*
 * Holds one product line of an order: identifiers, picture, naming, spec and unit, quantity and
 * price as text, and two int codes plus a boolean gift flag. Every field sits behind a plain
 * getter and setter with no checks, so any value, null included, is kept as given. It implements
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing a field then makes older serialized copies fail to load with
 * InvalidClassException.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;

/**
 * 订单商品明细
 */
public class OrderItemVo implements Serializable {

    private String order_id;
    private String merchant_item_id;
    private String recipe_id;
    private String thumbnail_pic;
    private String brand_name;
    private String item_name;
    private String spec;
    private String unit;
    private String brief;
    /**
     * Quantity and price are text, so totals need parsing first. For example, new
     * BigDecimal("12.50").multiply(new BigDecimal("2")) gives 25.00. Parsing throws on null or
     * non-numeric text.
     */
    private String nums;
    private String price;
    /**
     * Both int codes read 0 and is_gift reads false when never set, because primitive fields
     * cannot hold null.
     */
    private int identification;
    private int group_type;
    private boolean is_gift;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMerchant_item_id() {
        return merchant_item_id;
    }

    public void setMerchant_item_id(String merchant_item_id) {
        this.merchant_item_id = merchant_item_id;
    }

    public String getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public boolean getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(boolean is_gift) {
        this.is_gift = is_gift;
    }
}
