/*
 * Models one entry of a shopping cart as a tagged bean. The CartItemType given at construction
 * marks the entry's kind, and the wrapper can also carry a MerchantBean, GoodsBean, ActHeadBean
 * and ActFooterBean next to its own copies of merchant fields. Most members are plain get/set
 * pairs; the logic sits in GoodsBean and in MerchantBean.isCanBuy. For goods, isCanBuy and the
 * selection flag gate both totals. getShowType then sorts the VIP flag, price kind, the three
 * nullable prices, priceType and the activity limit into a numbered case, which getPayTotalPrice
 * and getGoodsTotalPrice turn into an amount. These methods read whatever the setters last stored
 * and keep no state of their own, so prices, limit, quantity and isSelected must be set before the
 * totals are read.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The only constructor takes the item type, so the class has no no-argument constructor. Every
 * other field stays at its Java default (null, 0 or false) until a setter runs. Nothing in this
 * class ties a given item type to a given nested bean; callers fill whichever beans they need.
 */
public class CartWrapperBean implements Serializable {
    private MerchantBean merchantBean;
    private GoodsBean goodsBean;
    private ActFooterBean footerBean;
    private ActHeadBean headBean;

    private int isMerchantOnline;

    /**
     * These merchant fields live on the wrapper itself and are separate from the fields inside
     * merchantBean. Setting one never changes the other, so code that updates a merchant must
     * update both places if both are read.
     */
    private String merchantId;
    private String merchantName;
    private boolean isVipMerchant;
    private String actId;
    private CartItemType itemType;
    private boolean isGroupTop;

    private boolean isCanEdit;
    private int deliveryStatus;
    private boolean isBusiness;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public boolean isVipMerchant() {
        return isVipMerchant;
    }

    public void setVipMerchant(boolean vipMerchant) {
        isVipMerchant = vipMerchant;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public CartItemType getItemType() {
        return itemType;
    }

    public void setItemType(CartItemType itemType) {
        this.itemType = itemType;
    }

    public boolean isGroupTop() {
        return isGroupTop;
    }

    public void setGroupTop(boolean groupTop) {
        isGroupTop = groupTop;
    }

    public boolean getIsCanEdit() {
        return isCanEdit;
    }

    public void setIsCanEdit(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }

    public void setMerchantBean(MerchantBean merchantBean) {
        this.merchantBean = merchantBean;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public ActFooterBean getFooterBean() {
        return footerBean;
    }

    public void setFooterBean(ActFooterBean footerBean) {
        this.footerBean = footerBean;
    }

    public ActHeadBean getHeadBean() {
        return headBean;
    }

    public void setHeadBean(ActHeadBean headBean) {
        this.headBean = headBean;
    }

    public int getIsMerchantOnline() {
        return isMerchantOnline;
    }

    public void setIsMerchantOnline(int isMerchantOnline) {
        this.isMerchantOnline = isMerchantOnline;
    }

    public boolean getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(boolean business) {
        isBusiness = business;
    }

    /**
     * Picks which kind of cart entry a wrapper stands for; the constructor stores it and
     * setItemType can change it later. Declaration order fixes ordinal(), so inserting a constant
     * in the middle shifts the ordinals of every constant after it.
     */
    public enum CartItemType {
        /**
         * 商家信息
         */
        T_MERCHANT_INFO,
        /**
         * 购买商品信息
         */
        T_CART_GOODS,
        /**
         * 活动商品头
         */
        T_ACTIVITY_HEADER,
        /**
         * 活动商品尾
         */
        T_ACTIVITY_FOOTER,
        /**
         * 不可购买商品
         */
        T_NO_BUY_GOODS,

        /**
         * 无数据
         */
        T_NO_DATA,
        /**
         * 早八晚八漂浮提示
         */
        T_DATA_NO_EXPAND,

        /**
         * 顶部展开查看
         */
        T_DATA_EXPAND,

        /**
         * 顶部关闭不可购买商品
         */
        T_DATA_RETRACT,


        /**
         * 店铺出库状似
         */
        T_OUT_DELIVERY
    }

    /**
     * Sets only itemType; all four nested beans stay null. A caller must set the bean that a given
     * type needs before any code reads it.
     */
    public CartWrapperBean(CartItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Per-merchant flags and totals. It extends CartNewBean, so it also carries whatever fields
     * and methods that type declares.
     */
    public static class MerchantBean extends CartNewBean {
        /**
         * merchantTotalPrice and merchantDiscountPrice are only stored here and never computed
         * from goods in this class. Whoever sets them must keep them in step with the GoodsBean
         * totals.
         */
        private double merchantTotalPrice;
        private double merchantDiscountPrice;
        private String merchantName;
        private String merchantId;
        private int isVip;
        private int isOnline;
        private int statusId;
        private int isCoupon;
        private int buyCount;
        private int isOut;//出库情况
        private boolean isSelected;
        private boolean isHasBuyGoods;
        private boolean isBusiness;
        private boolean isCanBuy;
        private boolean isEditChecked;

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public double getMerchantTotalPrice() {
            return merchantTotalPrice;
        }

        public void setMerchantTotalPrice(double merchantTotalPrice) {
            this.merchantTotalPrice = merchantTotalPrice;
        }

        public double getMerchantDiscountPrice() {
            return merchantDiscountPrice;
        }

        public void setMerchantDiscountPrice(double merchantDiscountPrice) {
            this.merchantDiscountPrice = merchantDiscountPrice;
        }

        public boolean isHasBuyGoods() {
            return isHasBuyGoods;
        }

        public void setHasBuyGoods(boolean hasBuyGoods) {
            isHasBuyGoods = hasBuyGoods;
        }

        public boolean getIsBusiness() {
            return isBusiness;
        }

        public void setIsBusiness(boolean business) {
            isBusiness = business;
        }


        /**
         * Derived on every call rather than stored: it is true only when isOnline is exactly 1 and
         * isBusiness is true. For example, isOnline 2 with isBusiness true gives false, and the
         * default state (0, false) also gives false.
         */
        public boolean isCanBuy() {
            if (isOnline == 1&&isBusiness) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isEditChecked() {
            return isEditChecked;
        }

        public void setEditChecked(boolean editChecked) {
            isEditChecked = editChecked;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }


        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }


        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(int isCoupon) {
            this.isCoupon = isCoupon;
        }

        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * One cart line's item data plus its pricing rules. isCanBuy() and getIsSelected() gate both
     * totals, getShowType() maps the price fields to a numbered case, and the two total methods
     * turn that case into an amount. The result is recomputed from the current field values on
     * every call.
     */
    public static class GoodsBean {
        private int itemNum;
        private String itemName;
        private Integer actType;
        /**
         * Activity quantity limit as getShowType uses it. Negative, zero and positive values each
         * take a different branch, and in the split codes it is the number of units charged at the
         * activity price.
         */
        private int act_limit_num;
        private boolean isEditCheck;
        //0 未选中 1 选中
        private Integer isSelected;
        //0禁止购买 1可以购买
        private int isEnable;
        private String cartId;
        private String url;
        private String itemSpec;
        private String merchantItemId;

        /**
         * A null value is treated like any value other than 1: isCanBuy returns false.
         */
        private Integer is_online;//0:缺货，1:有货，2:禁售,
        private String brief;
        /**
         * getShowType reads this only for VIP goods. The values -1, 0 and 1 each have a branch,
         * and any other value ends at -1.
         */
        private int usePriceType;//-1：普通 0：议价 1：锁价
        private boolean isDelete;
        private List<CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean> actList;

        private boolean isCanBuy;
        private int counselStatus;
        //成人类商品
        private int identification;
        /**
         * isCanBuy blocks only when this equals 0 exactly. Other values, including negatives, pass
         * that check.
         */
        private double itemStroge;
        /**
         * The three prices are boxed so that null can mean "no such price". getShowType branches
         * on null, and the getDouble* helpers turn null into 0.00 for arithmetic.
         */
        private Double actPrice;
        private Double itemPrice;
        private Double vipPrice;
        private String settlePrice;
        private String itemId;
        private String recipeId;
        private String inActive;
        /**
         * Used only as a null test in getShowType. A null value sends each activity-price ladder
         * to its own code (28, 29, 32 or 33) before act_limit_num is looked at.
         */
        private Double priceType;
        private int group_type;
        private String discount_rate;
        /**
         * Chooses between the two top-level halves of getShowType: true goes through usePriceType,
         * false ignores it.
         */
        private boolean isVipGoods;

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        /**
         * Any failed check returns false, and only is_online exactly 1 can lead to true. For
         * example, is_online 1, itemStroge 5, identification 3 and counselStatus 1 gives true; the
         * same item with counselStatus 2 gives false.
         */
        public boolean isCanBuy() {
           // The null test must come first, because comparing a null Integer with 1 would unbox it
           // and throw.
           if (is_online != null&&is_online==1){
               //无库存
               if (itemStroge==0){
                   return false;
               }
               //成人类商品
               //未上传
               if (identification == 3) {
                   // counselStatus only matters when identification is 3; for any other
                   // identification it is ignored.
                   if (counselStatus == 0||counselStatus==2) {
                       return false;
                   }
               }

               return true;

           }else {

               return false;
           }
        }

        /**
         * Returns a code from -1 to 33 that both total methods switch on; -1 means nothing
         * matched, and both totals then give 0.00. Under usePriceType -1 and in the non-VIP half,
         * each branch that has a lower activity price follows the same ladder. First a null
         * priceType, then act_limit_num below zero, then equal to zero, then whether the limit
         * covers itemNum.
         */
        public int getShowType(){
            if (isVipGoods()){
                // A VIP item with no base price gets -1 before usePriceType is read, so both of
                // its totals are 0.00.
                if (itemPrice == null){
                    return -1;
                }

                // VIP goods split on usePriceType. The value -1 follows the full price comparison
                // below, 0 and 1 go to the short branches further down, and any other value falls
                // through to the final -1.
                if (getUsePriceType() == -1){


                    if (vipPrice ==null){

                        // With no vipPrice, a missing actPrice gives 3 and an actPrice not below
                        // itemPrice gives 4. Both codes are charged at the base price.
                        if (actPrice == null){

                            //显示非会员价 无活动价
                            return 3;
                        }else {

                            // Both sides unbox safely here: itemPrice was checked above and
                            // actPrice just before. Equal prices count as "not lower" and give 4.
                            if (actPrice >= itemPrice) {
                                //显示非会员价 活动价>=门店基础价

                                return 4;
                            } else {

                                // First rung of the ladder: a null priceType gives 28 whatever
                                // act_limit_num holds, and 28 is charged at base price.
                                if (priceType == null) {
                                    //显示非会员价 活动活动价 活动库存异常(显示门店基础价)
                                    return 28;
                                } else {

                                    // A negative limit gives 22, which charges actPrice for every
                                    // unit. A zero limit gives 26, which charges itemPrice for
                                    // every unit.
                                    if (act_limit_num < 0) {
                                        //显示非会员价 活动活动价 活动库存未更新(显示活动价)
                                        return 22;
                                    } else {
                                        if (act_limit_num == 0) {
                                            //显示非会员价 活动活动价 活动库存=0显示门店基础价)
                                            return 26;
                                        } else {

                                            // Integer.valueOf is unboxed again for >=, so this is
                                            // a plain int comparison. With limit 5 and itemNum 5
                                            // the result is 1; with limit 3 and itemNum 5 it is 2.
                                            if (Integer.valueOf(act_limit_num) >= Integer.valueOf(itemNum)) {
                                                //显示非会员价 活动活动价 活动活动价不超卖(显示活动活动价)

                                                return 1;
                                            } else {
                                                //显示非会员价 活动活动价 活动活动价超卖(显示活动活动价，基础活动价)

                                                return 2;
                                            }
                                        }


                                    }

                                }

                            }

                        }

                    }else {

                        // With a vipPrice and no actPrice, vipPrice is compared with the base
                        // price. vipPrice 9 against itemPrice 10 gives 6, charged at vipPrice;
                        // vipPrice 11 gives 5, charged at itemPrice; equal prices give 6.
                        if (actPrice == null){
                            //无活动价
                            if (vipPrice>itemPrice){

                                return 5;
                            }else {

                                return 6;
                            }

                        }else {

                            // Ties go to the activity branch because it is tested first, so three
                            // equal prices enter the ladder here rather than giving 9 or 10. For
                            // non-NaN values one of the three tests always holds. If a price is
                            // NaN, none holds and control reaches the final return -1.
                            if (actPrice<=vipPrice&&actPrice<=itemPrice){

                                // Same ladder with codes 29, 23, 27, 7 and 8. Here 27 and 29 are
                                // charged at vipPrice rather than at the base price.
                                if (priceType == null) {
                                    //活动价最低 活动库存异常(显示门店基础价)
                                    return 29;
                                } else {

                                    if (act_limit_num < 0) {
                                        //活动价最低 活动库存未更新(显示活动价)
                                        return 23;
                                    } else {
                                        if (act_limit_num == 0) {
                                            //活动价最低 活动库存=0
                                            return 27;
                                        } else {

                                            // A limit that covers the whole quantity gives 7 (all
                                            // units at actPrice). A smaller positive limit gives 8
                                            // (limit units at actPrice, the rest at itemPrice).
                                            if (Integer.valueOf(act_limit_num) >= Integer.valueOf(itemNum)) {
                                                //活动价最低 活动活动价不超卖(显示活动活动价)

                                                return 7;
                                            } else {
                                                //活动价最低 活动活动价超卖(显示活动活动价，基础活动价)

                                                return 8;
                                            }
                                        }


                                    }

                                }
                            }else if (vipPrice<=actPrice&&vipPrice<=itemPrice){

                                //vip
                                return 9;
                            }else if (itemPrice<=actPrice&&itemPrice<=vipPrice){
                                //门店基础客
                                return 10;

                            }
                        }


                    }
                }else if (getUsePriceType() == 0){
                    //vip 议价
                    if (Integer.valueOf(act_limit_num) >= Integer.valueOf(itemNum)) {

                        // Under usePriceType 0 the code goes straight to comparing act_limit_num
                        // with itemNum. A limit of 0 and itemNum 2 therefore land on 12: 0 units
                        // at actPrice plus 2 units at itemPrice.
                        return 11;
                    } else {

                        return 12;
                    }
                }else if (getUsePriceType() == 1){
                    //vip 锁价
                    return 13;


                }


            }else {


                // Non-VIP goods skip usePriceType entirely and split only on whether vipPrice is
                // null. The two halves mirror each other: codes 17, 14, 32, 24, 30, 15 and 16
                // against 21, 18, 33, 25, 31, 19 and 20.
                if (vipPrice == null){

                    if (actPrice==null){

                        return 17;
                    }else {

                        // Unlike the VIP half, itemPrice may be null here. The null test
                        // short-circuits before any unboxing, and a missing base price is treated
                        // like an activity price that is not lower, giving 14.
                        if (itemPrice == null || actPrice>=itemPrice){
                            //显示非会员价 活动价>=门店基础价

                            return 14;
                        }else {

                            if (priceType == null) {
                                //显示非会员价 活动活动价 活动库存异常(显示门店基础价)
                                return 32;
                            } else {

                                if (act_limit_num < 0) {
                                    //显示非会员价 活动活动价 活动库存未更新(显示活动价)
                                    return 24;
                                } else {
                                    if (act_limit_num == 0) {
                                        //显示非会员价 活动活动价 活动库存=0显示门店基础价)
                                        return 30;
                                    } else {

                                        if (Integer.valueOf(act_limit_num) >= Integer.valueOf(itemNum)) {
                                            //显示非会员价 活动活动价 活动活动价不超卖(显示活动活动价)

                                            return 15;
                                        } else {
                                            //显示非会员价 活动活动价 活动活动价超卖(显示活动活动价，基础活动价)

                                            return 16;
                                        }
                                    }


                                }

                            }

                        }

                    }

                }else {

                    if (actPrice==null){


                        return 21;
                    }else {

                        // Same rule as the vipPrice-null half: a missing itemPrice gives 18,
                        // charged through getDoubleItemPrice and so 0.00 per unit.
                        if (itemPrice == null || actPrice>=itemPrice){

                            return 18;

                        }else {

                            if (priceType == null) {
                                //显示非会员价 活动活动价 活动库存异常(显示门店基础价)
                                return 33;
                            } else {

                                if (act_limit_num < 0) {
                                    //显示非会员价 活动活动价 活动库存未更新(显示活动价)
                                    return 25;
                                } else {
                                    if (act_limit_num == 0) {
                                        //显示非会员价 活动活动价 活动库存=0显示门店基础价)
                                        return 31;
                                    } else {

                                        if (Integer.valueOf(act_limit_num) >= Integer.valueOf(itemNum)) {
                                            //显示非会员价 活动活动价 活动活动价不超卖(显示活动活动价)

                                            return 19;
                                        } else {
                                            //显示非会员价 活动活动价 活动活动价超卖(显示活动活动价，基础活动价)

                                            return 20;
                                        }
                                    }


                                }

                            }

                        }


                    }
                }

            }
            // Reached when a VIP item's usePriceType is not -1, 0 or 1, or when the VIP price
            // comparison finds no minimum.
            return -1;
        }

        /**
         * Amount for this line at the price its show type selects. It returns 0.00 when the item
         * cannot be bought or is not selected; otherwise it multiplies the chosen unit price by
         * the quantity. The split codes 2, 8, 12, 16 and 20 charge act_limit_num units at actPrice
         * and the rest at itemPrice. Example for code 2: actPrice 8, itemPrice 10, limit 3 and
         * itemNum 5 give 8*3 + 2*10 = 44.
         */
        public double getPayTotalPrice(){

            // isCanBuy runs first, so an item that cannot be bought returns before the isSelected
            // unboxing below, even when isSelected is null.
            if (!isCanBuy()){
                return 0.00;
            }



            // Any value other than 0 counts as selected here, not only 1.
            if (getIsSelected() == 0){

                return 0.00;
            }


            // getShowType is evaluated fresh on each call. The result is a raw double product with
            // no rounding, so 0.1 * 3 yields 0.30000000000000004.
            switch (getShowType()){

                case 1:{

                    return getDoubleActPrice()*itemNum;
                }

                case 2:{

                    // getShowType returns 2 only when 0 < act_limit_num < itemNum, so both terms
                    // are positive unit counts.
                    return getDoubleActPrice()*act_limit_num+(itemNum-act_limit_num)*getDoubleItemPrice();
                }
                case 3:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 4:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 5:{
                    return getDoubleItemPrice()*itemNum;

                }
                case 6:{

                    // Code 6 means vipPrice exists, actPrice does not, and vipPrice is not above
                    // itemPrice, so every unit is charged at vipPrice.
                    return getDoubleVipPrice()*itemNum;

                }

                case 7:{
                    return getDoubleActPrice()*itemNum;
                }
                case 8:{
                    return getDoubleActPrice()*act_limit_num+(itemNum-act_limit_num)*getDoubleItemPrice();
                }
                case 9:{
                    return getDoubleVipPrice()*itemNum;
                }
                case 10:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 11:{
                    return getDoubleActPrice()*itemNum;

                }
                case 12:{
                    return getDoubleActPrice()*act_limit_num+(itemNum-act_limit_num)*getDoubleItemPrice();
                }
                case 13:{
                    return getDoubleVipPrice()*itemNum;
                }
                case 14:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 15:{
                    return getDoubleActPrice()*itemNum;

                }
                case 16:{
                    return getDoubleActPrice()*act_limit_num+(itemNum-act_limit_num)*getDoubleItemPrice();
                }
                case 17:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 18:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 19:{
                    return getDoubleActPrice()*itemNum;
                }
                case 20:{

                    return getDoubleActPrice()*act_limit_num+(itemNum-act_limit_num)*getDoubleItemPrice();
                }
                case 21:{

                    return getDoubleItemPrice()*itemNum;
                }


                // Codes 22 to 25 come from a negative act_limit_num, and every unit is charged at
                // actPrice.
                case 22:
                case 23:
                case 24:
                case 25:
                    {

                    return getDoubleActPrice()*itemNum;
                }


                case 26:{


                    return getDoubleItemPrice()*itemNum;
                }
                // Codes 27 and 29 only arise where vipPrice is non-null, and both charge vipPrice
                // for every unit.
                case 27:{

                    return getDoubleVipPrice()*itemNum;
                }
                case 28:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 29:{

                    return getDoubleVipPrice()*itemNum;
                }
                case 30:
                case 31: {

                    return getDoubleItemPrice()*itemNum;
                }
                case 32:
                    case 33:{

                    return getDoubleItemPrice()*itemNum;
                }

                // Covers -1 and any code not listed above.
                default:{
                    return 0.00;
                }
            }

        }

        /**
         * Same gates as getPayTotalPrice, but every unit is priced without the activity split.
         * vipPrice is used for codes 6, 9, 13, 27 and 29, and itemPrice for all the others. For
         * the code-2 example this gives 5*10 = 50 against a pay total of 44, a difference of 6.
         */
        public double getGoodsTotalPrice(){

            if (!isCanBuy()){
                return 0.00;
            }


            if (getIsSelected() == 0){
                return 0.00;
            }
            switch (getShowType()){
                // -1 is listed explicitly, but it returns the same 0.00 as the default case.
                case -1:{
                        return 0.00;
                }
                case 1:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 2:{
                    return itemNum*getDoubleItemPrice();
                }
                case 3:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 4:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 5:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 6:{
                    return getDoubleVipPrice()*itemNum;
                }

                case 7:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 8:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 9:{
                    return getDoubleVipPrice()*itemNum;
                }
                case 10:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 11:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 12:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 13:{

                    return getDoubleVipPrice()*itemNum;
                }
                case 14:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 15:{
                    return getDoubleItemPrice()*itemNum;

                }
                case 16:{
                    return getDoubleItemPrice()*itemNum;

                }
                case 17:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 18:{
                    return getDoubleItemPrice()*itemNum;
                }
                case 19:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 20:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 21:{

                    return getDoubleItemPrice()*itemNum;
                }


                case 22:
                case 23:
                case 24:
                case 25: {

                    return getDoubleItemPrice()*itemNum;
                }
                case 26:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 27:{

                    return getDoubleVipPrice()*itemNum;
                }
                case 28:{

                    return getDoubleItemPrice()*itemNum;
                }
                case 29:{
                    return getDoubleVipPrice()*itemNum;
                }
                case 30:
                case 31:
                case 32:
                case 33:{

                    return getDoubleItemPrice()*itemNum;
                }

                default:{
                        return 0.00;
                }
            }
        }
        /**
         * The three helpers turn a null price into 0.00, so the totals never unbox null; a missing
         * price adds nothing instead of throwing. For example, code 13 with vipPrice null gives a
         * total of 0.00.
         */
        public double getDoubleVipPrice(){
            return vipPrice == null ? 0.00 : vipPrice;
        }
        public double getDoubleItemPrice(){
            return itemPrice == null ? 0.00 : itemPrice;
        }
        public double getDoubleActPrice(){
            return actPrice == null ? 0.00 : actPrice;
        }

        public Double getPriceType() {
            return priceType;
        }

        public void setPriceType(Double priceType) {
            this.priceType = priceType;
        }

        public Integer getActType() {
            return actType;
        }

        public void setActType(Integer actType) {
            this.actType = actType;
        }

        public Double getActPrice() {
            return actPrice;
        }

        public void setActPrice(Double actPrice) {
            this.actPrice = actPrice;
        }

        public Double getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(Double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setCanBuy(boolean canBuy) {
            isCanBuy = canBuy;
        }

        public boolean isVipGoods() {
            return isVipGoods;
        }

        public void setVipGoods(boolean vipGoods) {
            isVipGoods = vipGoods;
        }

        public boolean isEditCheck() {
            return isEditCheck;
        }

        public void setEditCheck(boolean editCheck) {
            isEditCheck = editCheck;
        }

        public int getUsePriceType() {
            return usePriceType;
        }

        public void setUsePriceType(int usePriceType) {
            this.usePriceType = usePriceType;
        }

        public String getSettlePrice() {
            return settlePrice;
        }

        public void setSettlePrice(String settlePrice) {
            this.settlePrice = settlePrice;
        }

        public int getAct_limit_num() {
            return act_limit_num;
        }

        public void setAct_limit_num(int act_limit_num) {
            this.act_limit_num = act_limit_num;
        }

        public String getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(String discount_rate) {
            this.discount_rate = discount_rate;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public int getCounselStatus() {
            return counselStatus;
        }

        public void setCounselStatus(int counselStatus) {
            this.counselStatus = counselStatus;
        }

        public int getGroup_type() {
            return group_type;
        }

        public void setGroup_type(int group_type) {
            this.group_type = group_type;
        }

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public String getInActive() {
            return inActive;
        }

        public void setInActive(String inActive) {
            this.inActive = inActive;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public Integer getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
        }

        public Integer getIs_online() {
            return is_online;
        }

        public void setIs_online(Integer is_online) {
            this.is_online = is_online;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemNum() {
            return itemNum;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public Double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(Double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public double getItemStroge() {
            return itemStroge;
        }

        public void setItemStroge(double itemStroge) {
            this.itemStroge = itemStroge;
        }

        public String getMerchantItemId() {
            return merchantItemId;
        }

        public void setMerchantItemId(String merchantItemId) {
            this.merchantItemId = merchantItemId;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean> getActList() {
            return actList;
        }

        public void setActList(List<CartNewBean.DataBean.MerchantListBean.ActGoodsListBean.ItemListBean.HasActBean> actList) {
            this.actList = actList;
        }

        /**
         * Interface fields are implicitly public static final ints, readable as
         * GoodsBean.GoodsActivityType.TYPE_GOODS_DISCOUNT.
         */
        public interface GoodsActivityType {
            /**
             * 普通折扣
             */
            int TYPE_GOODS_DISCOUNT = 1;
            /**
             * 特价
             */
            int TYPE_GOODS_SPECIAL = 2;
        }
    }

    /**
     * Data for an activity header entry, held as plain state with no derived values. The limit,
     * gift and goods counts are doubles here, unlike GoodsBean's int act_limit_num, so comparing
     * them needs a conversion.
     */
    public static class ActHeadBean {
        private String act_id;
        private String merchantId;
        private int act_type;
        private String act_type_name;
        private double actLimitNum;
        private double actGiftNum;
        private double actGoodsCount;
        private boolean isMerchantDisable;
        private boolean isMember;
        private int giftType;

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setMember(boolean member) {
            isMember = member;
        }

        public boolean isMerchantDisable() {
            return isMerchantDisable;
        }

        public void setMerchantDisable(boolean merchantDisable) {
            isMerchantDisable = merchantDisable;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public int getAct_type() {
            return act_type;
        }

        public void setAct_type(int act_type) {
            this.act_type = act_type;
        }

        public String getAct_type_name() {
            return act_type_name;
        }

        public void setAct_type_name(String act_type_name) {
            this.act_type_name = act_type_name;
        }

        public double getActLimitNum() {
            return actLimitNum;
        }

        public void setActLimitNum(double actLimitNum) {
            this.actLimitNum = actLimitNum;
        }

        public double getActGiftNum() {
            return actGiftNum;
        }

        public void setActGiftNum(double actGiftNum) {
            this.actGiftNum = actGiftNum;
        }


        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public double getActGoodsCount() {
            return actGoodsCount;
        }

        public void setActGoodsCount(double actGoodsCount) {
            this.actGoodsCount = actGoodsCount;
        }
    }

    /**
     * Gift data for an activity footer entry, identified by activityId (the head bean names its
     * own id act_id). giftStoreNum is kept as a String while giftNum is an int, so comparing them
     * requires parsing the string first.
     */
    public static class ActFooterBean {
        private boolean isMerchantDisable;
        private String giftId;
        private String giftContent;
        private String giftStoreNum;
        private int giftNum;
        private String activityId;
        private int giftType;
        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

       public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public boolean isMerchantDisable() {
            return isMerchantDisable;
        }

        public void setMerchantDisable(boolean merchantDisable) {
            isMerchantDisable = merchantDisable;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftContent() {
            return giftContent;
        }

        public void setGiftContent(String giftContent) {
            this.giftContent = giftContent;
        }

        public String getGiftStoreNum() {
            return giftStoreNum;
        }

        public void setGiftStoreNum(String giftStoreNum) {
            this.giftStoreNum = giftStoreNum;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }
}
