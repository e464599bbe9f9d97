/*
 * Describes a cart payload: CartBean binds BaseModel's type parameter to DataBean, which holds
 * cart-wide totals and tips, a list of disabled item ids and one MerchantListBean per merchant
 * group. Each merchant group carries its items (ItemListBean), its available promotions
 * (PromotionListBean) and a separate current promotion (CurrentPromotionBean). All nested classes
 * are static plain holders. The only logic is PromotionListBean.isEnable, which turns the int
 * enable into a boolean, plus the -2 and -1 starting values that mark two ItemListBean fields as
 * unset. Prices, counts and most flags are strings that callers must parse.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds nothing to BaseModel beyond choosing DataBean as its type argument, so the cart's shape is
 * defined entirely by the nested classes below.
 */
public class CartBean extends BaseModel<CartBean.DataBean> {

    /**
     * Static, so it can be created with new CartBean.DataBean() without a CartBean. Its lists are
     * null until set and are returned by reference, not copied.
     */
    public static class DataBean {

        /**
         * Package-private with a getter but no setter, so only code in com.garneno.hybbase.bean
         * (or reflection) can assign it; otherwise it stays null.
         */
        String promotionPrice;
        /**
         * accountPrice and itemSum are strings, so a total like "99.80" must be parsed, for
         * example with new BigDecimal, before any arithmetic or comparison.
         */
        private String accountPrice;
        private String itemSum;
        private String tips;
        private List<MerchantListBean> merchantList;
        /**
         * Ids here are Long while ItemListBean.itemId is a String, so matching needs a conversion.
         * Long.valueOf("1001") equals 1001L, but calling "1001".equals(1001L) returns false.
         */
        private List<Long> disableItemList;

        public List<Long> getDisableItemList() {
            return disableItemList;
        }

        public void setDisableItemList(List<Long> disableItemList) {
            this.disableItemList = disableItemList;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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

        public List<MerchantListBean> getMerchantList() {
            return merchantList;
        }

        public void setMerchantList(List<MerchantListBean> merchantList) {
            this.merchantList = merchantList;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }


        /**
         * One merchant group: merchant identity and status fields, the items bought from it, the
         * promotions it offers and the promotion currently applied. isCoupon and statusId are ints
         * defaulting to 0, while isOut and merchantIsOnline are strings, so flag checks differ by
         * field.
         */
        public static class MerchantListBean {
            private String cartType;
            /**
             * Null until set. It is a separate object from the PromotionListBean entries, and
             * nothing here checks that its activityID matches one of them.
             */
            private CurrentPromotionBean currentPromotion;
            private int isCoupon;
            private String isOut;
            private String merchantId;
            private String merchantName;
            private String merchantHint;
            private String merchantInfo;
            /**
             * A String at this level but an int in ItemListBean, so the merchant's online flag and
             * each item's copy are read and compared differently and are not kept in step.
             */
            private String merchantIsOnline;
            private int statusId;

            public int getStatusId() {
                return statusId;
            }

            public void setStatusId(int statusId) {
                this.statusId = statusId;
            }

            public String getMerchantInfo() {
                return merchantInfo;
            }

            public void setMerchantInfo(String merchantInfo) {
                this.merchantInfo = merchantInfo;
            }

            public CurrentPromotionBean getCurrentPromotion() {
                return currentPromotion;
            }

            public void setCurrentPromotion(CurrentPromotionBean currentPromotion) {
                this.currentPromotion = currentPromotion;
            }

            public String getMerchantIsOnline() {
                return merchantIsOnline;
            }

            public void setMerchantIsOnline(String merchantIsOnline) {
                this.merchantIsOnline = merchantIsOnline;
            }

            private String nonMembersInfo;
            /**
             * Both lists are null until their setters run and are handed out as the same
             * reference, so adding or removing entries through a returned list changes this bean.
             */
            private List<ItemListBean> itemList;
            private List<PromotionListBean> promotionList;

            public String getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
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

            public int getIsCoupon() {
                return isCoupon;
            }

            public void setIsCoupon(int isCoupon) {
                this.isCoupon = isCoupon;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public List<ItemListBean> getItemList() {
                return itemList;
            }

            public void setItemList(List<ItemListBean> itemList) {
                this.itemList = itemList;
            }

            public List<PromotionListBean> getPromotionList() {
                return promotionList;
            }

            public void setPromotionList(List<PromotionListBean> promotionList) {
                this.promotionList = promotionList;
            }

            /**
             * The promotion currently applied to a merchant group. It shares activityID,
             * activityName, promotionContent and promotionType with PromotionListBean, but has
             * promotionInfo instead of the merchant, push and enable fields. Both implement
             * Serializable, unlike the beans that hold them.
             */
            public static class CurrentPromotionBean implements Serializable{
                private String activityID;          //活动id
                private String activityName;        //活动名称
                private String promotionContent;    //活动描述
                private String promotionInfo;
                /**
                 * An int defaulting to 0, the same type as PromotionListBean.promotionType, so the
                 * two can be compared directly with ==.
                 */
                private int promotionType;      //活动类型
                public String getActivityID() {
                             return activityID;
                         }

                public void setActivityID(String activityID) {
                    this.activityID = activityID;
                }

                public int getPromotionType() {
                    return promotionType;
                }

                public void setPromotionType(int promotionType) {
                    this.promotionType = promotionType;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public String getPromotionContent() {
                    return promotionContent;
                }

                public void setPromotionContent(String promotionContent) {
                    this.promotionContent = promotionContent;
                }

                public String getPromotionInfo() {
                    return promotionInfo;
                }

                public void setPromotionInfo(String promotionInfo) {
                    this.promotionInfo = promotionInfo;
                }
            }

            /**
             * One cart line. Nearly all values, including itemNum, itemPrice and itemStroge, are
             * strings, so a line total such as "12.50" times "2" needs both parsed before
             * multiplying to get 25.00.
             */
            public static class ItemListBean {
                private String cartId;
                private String url;
                private String merchantItemId;
                private String itemId;
                private String itemNum;
                private String itemName;
                /**
                 * An int here, while is_online below is a String; they are separate fields with
                 * separate accessors, and nothing ties one to the other.
                 */
                private int merchantIsOnline;
                private String is_online;
                private String merchantId;
                private String itemStroge;
                private String inActive;
                /**
                 * A String rather than a boolean, so callers compare text and must decide how to
                 * treat null.
                 */
                private String isSelected;
                private String itemPrice;  //本品价格
                private String originalPrice;  //本品原价
                private String itemSpec;
                private String recipeId;
                /**
                 * Starting at -2 instead of Java's default 0 lets callers tell a counselStatus
                 * that was never set from one set to 0. After setCounselStatus(-2), though, it
                 * reads the same as never set.
                 */
                private int counselStatus=-2;  //-2:值未初始化
                /**
                 * identification and group_type default to 0 with no unset marker, so unlike
                 * counselStatus and isEnable, a 0 here may mean never set or a real 0.
                 */
                private int identification;
                private String brand_name;
                private String brief;
                private int group_type;
                /**
                 * Starts at -1 for the same reason as counselStatus. getIsEnable returns this int
                 * as it is, whereas PromotionListBean.isEnable collapses its field into a boolean.
                 */
                private int isEnable=-1; //-1:未初始化

                public String getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(String originalPrice) {
                    this.originalPrice = originalPrice;
                }


                public int getIsEnable() {
                    return isEnable;
                }

                public void setIsEnable(int isEnable) {
                    this.isEnable = isEnable;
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

                public int getMerchantIsOnline() {
                    return merchantIsOnline;
                }

                public void setMerchantIsOnline(int merchantIsOnline) {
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

                public String getInActive() {
                    return inActive;
                }

                public void setInActive(String inActive) {
                    this.inActive = inActive;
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
            }

            /**
             * One promotion a merchant group offers. enable is written as an int but read only
             * through isEnable, so the raw number cannot be read back from this class.
             */
            public static class PromotionListBean implements Serializable {
                private String activityID;          //活动id
                private int promotionType;          //活动类型
                /**
                 * An int kept as given with a plain getter; unlike enable, it has no boolean view.
                 */
                private int isCanPush;              //是否需要推送
                private String merchantId;          //商家id
                private int enable;                 //1 表示可用
                private String activityName;        //活动名称
                private String promotionContent;    //活动描述

                public String getActivityID() {
                    return activityID;
                }

                public void setActivityID(String activityID) {
                    this.activityID = activityID;
                }

                public int getPromotionType() {
                    return promotionType;
                }

                public void setPromotionType(int promotionType) {
                    this.promotionType = promotionType;
                }

                public int getIsCanPush() {
                    return isCanPush;
                }

                public void setIsCanPush(int isCanPush) {
                    this.isCanPush = isCanPush;
                }

                public String getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(String merchantId) {
                    this.merchantId = merchantId;
                }

                /**
                 * True only when enable is exactly 1. It returns true for 1 and false for 0, 2 or
                 * -1, and a bean whose setEnable was never called still holds 0, so it reads as
                 * disabled.
                 */
                public boolean isEnable() {
                    return enable == 1;
                }

                /**
                 * Stores any int unchanged, with no clamping; setEnable(2) keeps 2, which isEnable
                 * then reports as false.
                 */
                public void setEnable(int enable) {
                    this.enable = enable;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public String getPromotionContent() {
                    return promotionContent;
                }

                public void setPromotionContent(String promotionContent) {
                    this.promotionContent = promotionContent;
                }
            }
        }
    }
}
