/*
 * Models one order as a tree. Order-level strings cover codes, status, payment, shipping, times
 * and money, alongside one OrderRecVo and two lists: OrderItemVo product lines and OrderFreeItemVo
 * free items. Every member is a plain field behind an unchecked getter and setter, so nothing
 * keeps the totals, lists and status values consistent with each other. It implements Serializable
 * without a serialVersionUID, so the JVM computes one from the class shape, and changing the
 * fields breaks reading older serialized copies.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderVo implements Serializable {

    private String order_id;
    private String order_code;
    /**
     * status and status_text are set independently, and changing one never updates the other.
     */
    private String status;
    private String status_text;
    private String merchant_name;
    /**
     * Every money field except reduce_amount is text, so combine them only after parsing. For
     * example, new BigDecimal("30.00").subtract(new BigDecimal("5.50")) gives 24.50. Parsing
     * throws on null or non-numeric text.
     */
    private String pay_amount;
    private String logistics_platype;
    private String order_type;
    private String pay_type;
    private String pay_time;
    private String pay_status;
    /**
     * The time fields are opaque strings. Nothing here parses them or checks their format or
     * order.
     */
    private String create_time;
    private String current_time;
    private String delivery_time;
    /**
     * The three ship_ fields are independent strings, and the mobile value gets no format check.
     */
    private String ship_name;
    private String ship_mobile;
    private String ship_addr;
    private String note;
    private String freight_amount;
    private String fullSubPrice;
    private String discount_price;
    private String couponPrice;
    private String redPrice;
    /**
     * The one money value held as a double. It reads 0.0 when never set, and binary fractions are
     * inexact: 0.1 + 0.2 gives 0.30000000000000004. Round it before showing it.
     */
    private double reduce_amount;
    /**
     * Serializing an OrderVo with this set also serializes the nested object. That object must
     * itself be Serializable, or writeObject throws NotSerializableException.
     */
    private OrderRecVo orders_rec;
    /**
     * Null rather than empty when never set. Each OrderItemVo element is Serializable, but the
     * list implementation must be too for the whole order to serialize.
     */
    private List<OrderItemVo> hyb_orders_items;
    /**
     * The same rules apply as for the item list: it may be null, and each OrderFreeItemVo holds
     * its quantity as a double rather than text.
     */
    private List<OrderFreeItemVo> hyb_orders_freebies;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getLogistics_platype() {
        return logistics_platype;
    }

    public void setLogistics_platype(String logistics_platype) {
        this.logistics_platype = logistics_platype;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public void setShip_mobile(String ship_mobile) {
        this.ship_mobile = ship_mobile;
    }

    public String getShip_addr() {
        return ship_addr;
    }

    public void setShip_addr(String ship_addr) {
        this.ship_addr = ship_addr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFreight_amount() {
        return freight_amount;
    }

    public void setFreight_amount(String freight_amount) {
        this.freight_amount = freight_amount;
    }

    public String getFullSubPrice() {
        return fullSubPrice;
    }

    public void setFullSubPrice(String fullSubPrice) {
        this.fullSubPrice = fullSubPrice;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getRedPrice() {
        return redPrice;
    }

    public void setRedPrice(String redPrice) {
        this.redPrice = redPrice;
    }

    public double getReduce_amount() {
        return reduce_amount;
    }

    public void setReduce_amount(double reduce_amount) {
        this.reduce_amount = reduce_amount;
    }

    public OrderRecVo getOrders_rec() {
        return orders_rec;
    }

    public void setOrders_rec(OrderRecVo orders_rec) {
        this.orders_rec = orders_rec;
    }

    public List<OrderItemVo> getHyb_orders_items() {
        return hyb_orders_items;
    }

    public void setHyb_orders_items(List<OrderItemVo> hyb_orders_items) {
        this.hyb_orders_items = hyb_orders_items;
    }

    public List<OrderFreeItemVo> getHyb_orders_freebies() {
        return hyb_orders_freebies;
    }

    public void setHyb_orders_freebies(List<OrderFreeItemVo> hyb_orders_freebies) {
        this.hyb_orders_freebies = hyb_orders_freebies;
    }
}
