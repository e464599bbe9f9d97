/*
 * Holds one flattened cart row: a store header, a goods line, an activity header or footer, or a
 * goods line that cannot be bought, as the nested CartItemType lists. Apart from isInActive, which
 * turns the inActive string into a boolean, every method is a plain getter or setter. Prices,
 * counts and most flags are kept as strings, while group_type, isCoupon, isEnable, type, statusId,
 * identification and counselStatus are ints. Values copied from CartNewBean's item bean, which
 * uses Double, Integer and double for several of these, therefore need conversion. The promotion
 * list and the current promotion reuse CartBean's nested promotion types.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;
import java.util.List;

public class CartExecuteBean implements Serializable {

    private String itemId;
    private String cartType;

    private int group_type; //是否互斥 1表示互斥，0表示不互斥
    private String inActive; //0表示默认，1表示活动

    private List<CartBean.DataBean.MerchantListBean.PromotionListBean> promotionList; //附加购列表

    private int counselStatus;
    private String cartId;
    private String merchantName;
    /**
     * Kept as a String here, while MerchantListBean and ItemListBean in CartNewBean hold
     * merchantIsOnline as an int.
     */
    private String merchantIsOnline;
    private String merchantId;
    /**
     * Kept as a String; CartNewBean's item bean has a getter of this same name that returns a
     * double read from a field called itemStorage.
     */
    private String itemStroge;
    /**
     * A String here; the item bean in CartNewBean stores the selection flag as a nullable Integer,
     * so a missing value there is null rather than a string.
     */
    private String isSelected;
    private String itemPrice;
    /**
     * A String here, while CartNewBean's item bean returns an Integer from its isOnline field
     * through an accessor of this same name.
     */
    private String is_online;
    /**
     * A primitive int, so it reads as 0 until setIsCoupon is called.
     */
    private int isCoupon;
    private int isEnable;
    private String nonMembersInfo;
    private String accountPrice;
    /**
     * Separate from inActive: isInActive() reads only inActive and never this field.
     */
    private String isAcive;
    private String itemSum;
    private int type;
    private String originalPrice;
    private String brand_name;
    private String merchantHint;
    /**
     * Uses CartBean's promotion type and stays null until setCurrentPromotion is called.
     */
    private CartBean.DataBean.MerchantListBean.CurrentPromotionBean currentPromotion;

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    private String isOut; //商家是否有效
    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }
    private int statusId;
    private int identification;
    private String url;
    private String merchantItemId;
    private CartItemType itemType;
    private String itemName;
    private String recipeId;
    private String itemSpec;
    private String itemNum;
    private String brief;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * Distinguishes the kinds of row a flattened cart list holds. Ordinals follow declaration
     * order, so inserting a constant in the middle shifts the ordinal of every constant after it.
     */
    public enum CartItemType {
        T_MERCHANT_INFO, // 店铺信息
        T_CART_GOODS, // 商品信息
        T_ACTIVITY_HEADER, // 活动头部信息
        T_ACTIVITY_FOOTER, // 活动脚部信息
        T_NO_BUY_GOODS, // 无效购买商
    }

    public String getMerchantHint() {
        return merchantHint;
    }

    public void setMerchantHint(String merchantHint) {
        this.merchantHint = merchantHint;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }


    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getNonMembersInfo() {
        return nonMembersInfo;
    }

    public void setNonMembersInfo(String nonMembersInfo) {
        this.nonMembersInfo = nonMembersInfo;
    }

    public String getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(String accountPrice) {
        this.accountPrice = accountPrice;
    }


    public String getItemSum() {
        return itemSum;
    }

    public void setItemSum(String itemSum) {
        this.itemSum = itemSum;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }


    public void setInActive(String inActive) {
        this.inActive = inActive;
    }

    public String getInActive() {
        return inActive;
    }

    public CartBean.DataBean.MerchantListBean.CurrentPromotionBean getCurrentPromotion() {
        return currentPromotion;
    }

    public void setCurrentPromotion(CartBean.DataBean.MerchantListBean.CurrentPromotionBean currentPromotion) {
        this.currentPromotion = currentPromotion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsAcive() {
        return isAcive;
    }

    public void setIsAcive(String isAcive) {
        this.isAcive = isAcive;
    }

    /**
     * Returns true only when inActive is exactly "1"; null, "0", "" or " 1" all give false. The
     * constant is written first so that a null field yields false instead of throwing.
     */
    public boolean isInActive() {
        return "1".equals(inActive);
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }


    public int getCounselStatus() {
        return counselStatus;
    }

    public void setCounselStatus(int counselStatus) {
        this.counselStatus = counselStatus;
    }


    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }


    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getMerchantIsOnline() {
        return merchantIsOnline;
    }

    public void setMerchantIsOnline(String merchantIsOnline) {
        this.merchantIsOnline = merchantIsOnline;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getItemStroge() {
        return itemStroge;
    }

    public void setItemStroge(String itemStroge) {
        this.itemStroge = itemStroge;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getMerchantItemId() {
        return merchantItemId;
    }

    public void setMerchantItemId(String merchantItemId) {
        this.merchantItemId = merchantItemId;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this bean; it
     * is null until setPromotionList is called.
     */
    public List<CartBean.DataBean.MerchantListBean.PromotionListBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<CartBean.DataBean.MerchantListBean.PromotionListBean> promotionList) {
        this.promotionList = promotionList;
    }
}
