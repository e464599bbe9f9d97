/*
 * Holds the checkout preview of an order inside the BaseModel envelope. Data carries the delivery
 * address and contact, merchant details, price breakdown, timing text and two int codes. It also
 * carries three lists (Item lines, Gift entries and Promotion entries) plus a ContactAddr. Every
 * nested type implements Serializable, and every member sits behind an unchecked getter and
 * setter, so a whole Data serializes when its list implementations can. Nothing ties the prices to
 * the items, or the address fields to contactAddr. Unset values stay null for objects and 0 for
 * ints.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单（结算）信息
 */
public class PrepareOrderBean extends BaseModel<PrepareOrderBean.Data> implements Serializable {

    public static class Data implements Serializable {
        /**
         * addrId, addr, linkMan and linkPhone are stored apart from contactAddr, and setting one
         * group never changes the other.
         */
        private String addrId;
        private String addr;
        private String linkMan;
        private String linkPhone;
        /**
         * All prices in Data are text, so combine them with BigDecimal. For example, new
         * BigDecimal("20.00").add(new BigDecimal("6.00")) gives 26.00. Parsing throws on null or
         * non-numeric text.
         */
        private String salePrice;
        private String merchantName;
        private String merchantHint;
        private String accountPrice;
        private String freightPrice;
        private String payPrice;
        /**
         * lat and lng are text: Double.parseDouble("31.5") gives 31.5 but throws on null or
         * non-numeric input, so check them before parsing.
         */
        private String lat;
        private String lng;
        /**
         * Also text, with no unit or format enforced here.
         */
        private String distance;
        /**
         * businessTime and sendTime are opaque strings that nothing here parses or checks.
         */
        private String businessTime;
        private String sendTime;
        private String tips;
        /**
         * Both int codes read 0 when never set, so an absent value and an explicit 0 look the
         * same.
         */
        private int isActivity;
        private int isRecipe;
        /**
         * All three lists are null rather than empty when never set, so check for null before
         * iterating any of them.
         */
        private List<Item> itemList;
        private List<Gift> giftList;
        private List<Promotion> promotionList;
        /**
         * May be null when never set, so callers reading its fields must check it first.
         */
        private ContactAddr contactAddr;

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantHint() {
            return merchantHint;
        }

        public void setMerchantHint(String merchantHint) {
            this.merchantHint = merchantHint;
        }

        public String getAccountPrice() {
            return accountPrice;
        }

        public void setAccountPrice(String accountPrice) {
            this.accountPrice = accountPrice;
        }

        public String getFreightPrice() {
            return freightPrice;
        }

        public void setFreightPrice(String freightPrice) {
            this.freightPrice = freightPrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(int isActivity) {
            this.isActivity = isActivity;
        }

        public int getIsRecipe() {
            return isRecipe;
        }

        public void setIsRecipe(int isRecipe) {
            this.isRecipe = isRecipe;
        }

        public List<Item> getItemList() {
            return itemList;
        }

        public void setItemList(List<Item> itemList) {
            this.itemList = itemList;
        }

        public List<Gift> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<Gift> giftList) {
            this.giftList = giftList;
        }

        public List<Promotion> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<Promotion> promotionList) {
            this.promotionList = promotionList;
        }

        public ContactAddr getContactAddr() {
            return contactAddr;
        }

        public void setContactAddr(ContactAddr contactAddr) {
            this.contactAddr = contactAddr;
        }
    }

    /**
     * 结算商品；整个列表以 JSON 形式回传给选券接口
     */
    public static class Item implements Serializable {
        /**
         * cartId and recipeId are opaque text. groupType is an int that reads 0 when never set.
         */
        private String cartId;
        private String recipeId;
        private int groupType;
        private String url;
        private String brand_name;
        private String itemName;
        private String itemSpec;
        private String brief;
        /**
         * Quantity and unit price are text while actPrice and settlementPrice are Double, so
         * mixing them needs parsing first. For example, new
         * BigDecimal("3").multiply(BigDecimal.valueOf(9.9)) gives 29.7.
         */
        private String itemNum;
        private String itemPrice;
        /**
         * A boxed Double that may be null. Assigning it to a double unboxes it and throws
         * NullPointerException, so test for null first.
         */
        private Double actPrice;
        /**
         * The same null rule as actPrice applies. The two are stored independently, and nothing
         * here keeps them related.
         */
        private Double settlementPrice;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getItemNum() {
            return itemNum;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public Double getActPrice() {
            return actPrice;
        }

        public void setActPrice(Double actPrice) {
            this.actPrice = actPrice;
        }

        public Double getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(Double settlementPrice) {
            this.settlementPrice = settlementPrice;
        }
    }

    /**
     * 赠品；giftType 2 为兑换券。列表以 JSON 形式随订单提交
     */
    public static class Gift implements Serializable {
        private String giftContent;
        /**
         * Reads 0 when never set, so a test for 2 is false for absent values.
         */
        private int giftType;
        /**
         * A primitive int here that reads 0 when never set, while the out-of-stock gift in
         * OrderSubmitBean holds a field of the same name as a nullable Integer.
         */
        private int giftStoreNum;
        /**
         * A nullable Double: unboxing null throws NullPointerException, and a count of 1 reads
         * back as 1.0.
         */
        private Double giftNum;

        public String getGiftContent() {
            return giftContent;
        }

        public void setGiftContent(String giftContent) {
            this.giftContent = giftContent;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public int getGiftStoreNum() {
            return giftStoreNum;
        }

        public void setGiftStoreNum(int giftStoreNum) {
            this.giftStoreNum = giftStoreNum;
        }

        public Double getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(Double giftNum) {
            this.giftNum = giftNum;
        }
    }

    /**
     * 优惠：promotionType 1 优惠券，2 活动满减，4/8 红包；activityID "-1" 表示未选择
     */
    public static class Promotion implements Serializable {
        /**
         * An int, so the codes in the class comment are compared with ==. It reads 0 when never
         * set, which matches none of them.
         */
        private int promotionType;
        private int activityStatus;
        /**
         * Compare with "-1".equals(getActivityID()) so that a null id gives false instead of
         * throwing. == compares references and can fail for equal text.
         */
        private String activityID;
        /**
         * num and activityStatus are ints that read 0 when never set.
         */
        private int num;
        /**
         * Text, so parse it with BigDecimal before doing any arithmetic.
         */
        private String promotionPrice;

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getActivityID() {
            return activityID;
        }

        public void setActivityID(String activityID) {
            this.activityID = activityID;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }
    }

    /**
     * 上次使用的收货人
     */
    public static class ContactAddr implements Serializable {
        /**
         * Stored apart from Data.addrId, and nothing keeps the two equal.
         */
        private String addrId;
        private String shipAddr;
        private String shipName;
        /**
         * Plain text with no format check.
         */
        private String shipMobile;

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getShipAddr() {
            return shipAddr;
        }

        public void setShipAddr(String shipAddr) {
            this.shipAddr = shipAddr;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getShipMobile() {
            return shipMobile;
        }

        public void setShipMobile(String shipMobile) {
            this.shipMobile = shipMobile;
        }
    }
}
