/*
 * A single class covers every pharmacy list row: type says what kind of row it is, and the
 * remaining fields carry that row's data. It is a plain getter/setter holder with no checks.
 */
package com.garneno.huyaobang.ui.main.buymedicine;

import com.garneno.hybbase.bean.MainShopListBean;

import java.util.List;

/**
 * One row of the pharmacy lists: type 1 banner, 2 tip, 3 pharmacy.
 */
public class BuyExecuteBean {

    /**
     * A field a row doesn't fill keeps its Java default: null for lists and strings, 0 for
     * numbers.
     */
    private int type;
    /**
     * Getters return the stored list itself, not a copy, so changes made through it show up in the
     * row.
     */
    private List<String> bannerList;
    private String merchant_name;
    private int isAddMember;
    private String distance_text;
    private double shipping_price;
    /**
     * Yes/no-style values here are ints rather than booleans, so compare them against numbers.
     */
    private int is_insurance;
    private int is_online;
    private int is_business;
    private int distributable;
    /**
     * Uses the element type of MainShopListBean's merchant entries, so a coupon list from that
     * response can be set here without conversion.
     */
    private List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo;
    private String merchant_id;
    /**
     * An int defaulting to 0 until set.
     */
    private int promotionNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public int getIsAddMember() {
        return isAddMember;
    }

    public void setIsAddMember(int isAddMember) {
        this.isAddMember = isAddMember;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public void setDistance_text(String distance_text) {
        this.distance_text = distance_text;
    }

    public double getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(double shipping_price) {
        this.shipping_price = shipping_price;
    }

    public int getIs_insurance() {
        return is_insurance;
    }

    public void setIs_insurance(int is_insurance) {
        this.is_insurance = is_insurance;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_business() {
        return is_business;
    }

    public void setIs_business(int is_business) {
        this.is_business = is_business;
    }

    public int getDistributable() {
        return distributable;
    }

    public void setDistributable(int distributable) {
        this.distributable = distributable;
    }

    public List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getPromotionNum() {
        return promotionNum;
    }

    public void setPromotionNum(int promotionNum) {
        this.promotionNum = promotionNum;
    }
}
