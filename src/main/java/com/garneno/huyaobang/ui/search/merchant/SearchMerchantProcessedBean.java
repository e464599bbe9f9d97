/*
 * Holds one row of merchant search results, combining merchant-level data (logo, name, distance,
 * shipping price, coupons, promotion count) with the fields of a single item (ids, prices, stock,
 * spec, unit). It is the element type of every list the Model in SearchResultMerchantContact hands
 * back from getProcessedData, getMoreData and getToggleItems. Each field is reached only through
 * its plain getter and setter, with no validation, so unset objects stay null, numbers stay 0 and
 * toggle stays false.
 */
package com.garneno.huyaobang.ui.search.merchant;

import com.garneno.hybbase.bean.MainShopListBean;

import java.util.List;

public class SearchMerchantProcessedBean {

  /**
   * storeNum 库存
   * toggle 展开/收起 Item
   */

  private String merchantId;
  private String merchant_logo_url;
  private String merchant_name;
  /**
   * Flag-like values are kept as int rather than boolean, so readers compare numbers, and an unset
   * one reads 0.
   */
  private int distributable;
  private int isAddMember;
  private int is_insurance;
  private int is_business;
  /**
   * distance and app_shipping_price are kept as text, so any arithmetic or sorting on them needs
   * parsing first.
   */
  private String distance;
  private String app_shipping_price;
  private String item_name;
  /**
   * Capitalised field; its setter assigns it without this because the parameter name differs only
   * in case.
   */
  private int PromotionNum;
  /**
   * Reuses the nested CouponInfo type of MainShopListBean; the list stays null until setCouponInfo
   * is called, so readers must check for null before iterating.
   */
  private List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo;
  /**
   * Item-level fields start here, keyed by merchantItemId rather than merchantId.
   */
  private String merchantItemId;
  private String thumbnail_pic;
  private String brand_name;
  private String item_c_name;
  private String spec;
  private String unit;
  private int type;
  /**
   * Stock is a double like the prices, so a zero-stock test compares against 0.0 and fractional
   * amounts pass through unchanged.
   */
  private double storeNum;
  /**
   * Four separate prices are stored side by side; this class never chooses between them, so the
   * code that reads the row decides which one is shown.
   */
  private double sales_price;
  private double discount_price;
  private double special_cost;
  private double vip_price;
  private int identification;
  private int group_type;
  private String brief;
  /**
   * Starts false and is read back through isToggle, the boolean getter form, rather than
   * getToggle.
   */
  private boolean toggle;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public String getMerchant_logo_url() {
    return merchant_logo_url;
  }

  public void setMerchant_logo_url(String merchant_logo_url) {
    this.merchant_logo_url = merchant_logo_url;
  }

  public String getMerchant_name() {
    return merchant_name;
  }

  public void setMerchant_name(String merchant_name) {
    this.merchant_name = merchant_name;
  }

  public int getDistributable() {
    return distributable;
  }

  public void setDistributable(int distributable) {
    this.distributable = distributable;
  }

  public int getIs_insurance() {
    return is_insurance;
  }

  public void setIs_insurance(int is_insurance) {
    this.is_insurance = is_insurance;
  }

  public int getIs_business() {
    return is_business;
  }

  public void setIs_business(int is_business) {
    this.is_business = is_business;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getApp_shipping_price() {
    return app_shipping_price;
  }

  public void setApp_shipping_price(String app_shipping_price) {
    this.app_shipping_price = app_shipping_price;
  }

  public String getItem_name() {
    return item_name;
  }

  public void setItem_name(String item_name) {
    this.item_name = item_name;
  }

  public int getIsAddMember() {
    return isAddMember;
  }

  public void setIsAddMember(int isAddMember) {
    this.isAddMember = isAddMember;
  }

  public List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> getCouponInfo() {
    return couponInfo;
  }

  public void setCouponInfo(
    List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> couponInfo) {
    this.couponInfo = couponInfo;
  }

  public int getPromotionNum() {
    return PromotionNum;
  }

  public void setPromotionNum(int promotionNum) {
    PromotionNum = promotionNum;
  }

  public String getMerchantItemId() {
    return merchantItemId;
  }

  public void setMerchantItemId(String merchantItemId) {
    this.merchantItemId = merchantItemId;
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

  public String getItem_c_name() {
    return item_c_name;
  }

  public void setItem_c_name(String item_c_name) {
    this.item_c_name = item_c_name;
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

  public double getSales_price() {
    return sales_price;
  }

  public void setSales_price(double sales_price) {
    this.sales_price = sales_price;
  }

  public double getDiscount_price() {
    return discount_price;
  }

  public void setDiscount_price(double discount_price) {
    this.discount_price = discount_price;
  }

  public double getSpecial_cost() {
    return special_cost;
  }

  public void setSpecial_cost(double special_cost) {
    this.special_cost = special_cost;
  }

  public double getVip_price() {
    return vip_price;
  }

  public void setVip_price(double vip_price) {
    this.vip_price = vip_price;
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

  public String getBrief() {
    return brief;
  }

  public void setBrief(String brief) {
    this.brief = brief;
  }

  public double getStoreNum() {
    return storeNum;
  }

  public void setStoreNum(double storeNum) {
    this.storeNum = storeNum;
  }

  public boolean isToggle() {
    return toggle;
  }

  public void setToggle(boolean toggle) {
    this.toggle = toggle;
  }
}
