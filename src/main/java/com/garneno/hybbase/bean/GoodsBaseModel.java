/*
 * Models a goods record as the payload of BaseModel: DataBean groups the base info,
 * specifications, picture lists, coupons, promotions and package items, each in its own static
 * nested class. All types are plain holders whose getters return the stored reference or value, so
 * lists are null until set and numbers start at zero. Most accessors are plain, with three
 * exceptions: CouponListBean.getUserLimit and BaseInfoBean.getIsAddMember turn int codes into
 * booleans, and two accessor pairs in BaseInfoBean share one merchantId field. Every nested type
 * is Serializable, so a full DataBean tree can go through Java serialization.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商品基本信息model
 */
public class GoodsBaseModel extends BaseModel<GoodsBaseModel.DataBean> {

    /**
     * Serializable only holds up if every nested type is serializable too: each bean class here
     * implements Serializable, and at runtime the List objects stored in these fields must be of a
     * serializable implementation such as ArrayList. A new nested bean that does not implement
     * Serializable will make serializing the whole DataBean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * 广告图片列表
         */
        private List<PicAdditional> picAdditional;
        /**
         * 商品基本信息
         */
        private BaseInfoBean baseInfo;
        /**
         * 商品规格
         */
        private List<SpecificationListBean> specificationList;
        /**
         * 商品主图及缩略图列表
         */
        private List<PicListBean> picList;
        /**
         * 优惠券列表
         */
        private List<CouponListBean> couponList;
        /**
         * 优惠活动列表
         */
        private List<PromotionListBean> promotionList;
        /**
         * 套装信息列表
         */
        private List<PackageGoodsInfo> packageGoodsInfo;

        /**
         * Returns the held list reference itself, not a copy, so changes made by a caller show up
         * in this bean. It is null when never set, so callers must check before iterating.
         */
        public List<PicAdditional> getPicAdditional() {
            return picAdditional;
        }

        public void setPicAdditional(List<PicAdditional> picAdditional) {
            this.picAdditional = picAdditional;
        }

        /**
         * Like the other list getters, this returns the stored reference or null; an empty list
         * and a missing list are different states.
         */
        public List<PackageGoodsInfo> getPackageGoodsInfo() {
            return packageGoodsInfo;
        }

        public void setPackageGoodsInfo(List<PackageGoodsInfo> packageGoodsInfo) {
            this.packageGoodsInfo = packageGoodsInfo;
        }

        /**
         * The single BaseInfoBean holding prices, merchant and item fields; null until set, so any
         * chain such as getBaseInfo().getSales_price() needs a null check first.
         */
        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        /**
         * Each element is one name and content pair; order is the order of the stored list, and
         * nothing here sorts or deduplicates it.
         */
        public List<SpecificationListBean> getSpecificationList() {
            return specificationList;
        }

        public void setSpecificationList(List<SpecificationListBean> specificationList) {
            this.specificationList = specificationList;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * The field comments in BaseInfoBean tie agio, discount_price and special_cost to this
         * list being non-empty, so check this list before trusting those numbers.
         */
        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * orderby is a String here but an int in PicListBean. Sorting PicAdditional entries by it
         * compares text, so "10" sorts before "9" unless the value is parsed first.
         */
        public static class PicAdditional implements Serializable {
            private String orderby;
            private String pic_url;

            public String getOrderby() {
                return orderby;
            }

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }
        /**
         * One item inside a package. item_num is an int that reads 0 when unset, and the strings
         * are null in that case.
         */
        public static class PackageGoodsInfo implements Serializable {
            private String item_name;
            private String brand_name;
            private String spec;
            private int item_num;

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getItem_num() {
                return item_num;
            }

            public void setItem_num(int item_num) {
                this.item_num = item_num;
            }
        }

        /**
         * 优惠活动列表
         */
        public static class PromotionListBean implements Serializable {
            /**
             * Group-level promotion_type, separate from the promotion_type on each
             * GoodsPromotionListBean. No code here keeps the two equal, so code reading one must
             * not assume it matches the other.
             */
            private int promotion_type;
            /**
             * The list of promotions in this group; null until set, and empty is a different state
             * from null.
             */
            private List<GoodsPromotionListBean> goods_promotion_list;

            public int getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(int promotion_type) {
                this.promotion_type = promotion_type;
            }

            public List<GoodsPromotionListBean> getGoods_promotion_list() {
                return goods_promotion_list;
            }

            public void setGoods_promotion_list(List<GoodsPromotionListBean> goods_promotion_list) {
                this.goods_promotion_list = goods_promotion_list;
            }

            /**
             * One promotion entry. All values are stored as given, with no check that
             * promotion_type falls in the range listed on that field.
             */
            public static class GoodsPromotionListBean implements Serializable {
                /**
                 * 活动标题
                 */
                private String title;
                /**
                 * 是否与优惠券互斥
                 */
                private int other_limit;
                /**
                 * 优惠活动id
                 */
                private String activity_id;
                /**
                 * 优惠类型 1.减价限购优惠(折扣) 2.无折扣限量促销(折扣) 3.赠品优惠(无折扣) 4.加价购优惠(无折扣)
                 */
                private int promotion_type;

                /**
                 * Returns the raw int with no conversion to boolean, unlike getIsAddMember in
                 * BaseInfoBean; callers decide which values mean the limit applies.
                 */
                public int getOther_limit() {
                    return other_limit;
                }

                public void setOther_limit(int other_limit) {
                    this.other_limit = other_limit;
                }

                public String getActivity_id() {
                    return activity_id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }

                public int getPromotion_type() {
                    return promotion_type;
                }

                public void setPromotion_type(int promotion_type) {
                    this.promotion_type = promotion_type;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * 优惠券列表
         */
        public static class CouponListBean implements Serializable {
            /**
             * 优惠券使用时间
             */
            private long effectiveEndTime;
            /**
             * 优惠券优惠金额
             */
            private double couponPrice;
            /**
             * 优惠券id
             */
            private String activityID;
            /**
             * 是否已经领取
             */
            private int isGet;
            /**
             * 优惠券优惠说明
             */
            private String note;
            /**
             * 优惠券优惠说明
             */
            private String couponContent;
            /**
             * timeDes and couponDes are free text held apart from effectiveStartTime and
             * effectiveEndTime; nothing here builds one from the other, so they can disagree.
             */
            private String timeDes;
            private String couponDes;
            private String activityName;
            /**
             * The class has only a boolean getter for this field, so the three codes are not
             * available as an int through this class.
             */
            private int userLimit;//1:无法领取,2:可领 , 0:未知

            /**
             * Collapses the three codes to a boolean by testing for 2 only. Trace: userLimit 2
             * gives true; 1 gives false; 0, the unknown state and also the default, gives false as
             * well, so an unset coupon reads as not claimable.
             */
            public boolean getUserLimit() {
                return userLimit == 2;
            }

            /**
             * Paired with getEffectiveEndTime. Both are longs defaulting to 0, and nothing here
             * checks that the start comes before the end.
             */
            public long getEffectiveStartTime() {
                return effectiveStartTime;
            }

            public void setEffectiveStartTime(long effectiveStartTime) {
                this.effectiveStartTime = effectiveStartTime;
            }

            /**
             * Declared after its accessors; position has no effect on Java field access.
             */
            private long effectiveStartTime;//优惠券开始使用时间

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getActivityID() {
                return activityID;
            }

            public void setActivityID(String activityID) {
                this.activityID = activityID;
            }

            /**
             * Returned as a raw int; the class does not turn it into a boolean.
             */
            public int getIsGet() {
                return isGet;
            }

            public void setIsGet(int isGet) {
                this.isGet = isGet;
            }

            /**
             * Returns the type code stored in the promotionType field declared below. Its default
             * of 0 matches neither code listed there, so an entry without a type falls into
             * neither branch of a check against 1 or 2.
             */
            public int getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(int promotionType) {
                this.promotionType = promotionType;
            }

            private int promotionType;//优惠券类型:1优惠券,2优惠activity

            public String getCouponContent() {
                return couponContent;
            }

            public void setCouponContent(String couponContent) {
                this.couponContent = couponContent;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public long getEffectiveEndTime() {
                return effectiveEndTime;
            }

            public void setEffectiveEndTime(long effectiveEndTime) {
                this.effectiveEndTime = effectiveEndTime;
            }

            /**
             * A double amount. Binary floating point can make values such as 0.1 + 0.2 come out as
             * 0.30000000000000004, so sums of coupon prices need rounding before display.
             */
            public double getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(double couponPrice) {
                this.couponPrice = couponPrice;
            }

            public String getTimeDes() {
                return timeDes;
            }

            public void setTimeDes(String timeDes) {
                this.timeDes = timeDes;
            }

            public String getCouponDes() {
                return couponDes;
            }

            public void setCouponDes(String couponDes) {
                this.couponDes = couponDes;
            }
        }

        /**
         * 商品主图及缩略图列表
         */
        public static class PicListBean implements Serializable {
            /**
             * Three image strings plus an int orderby. Sorting by this orderby is numeric, unlike
             * the String orderby in PicAdditional.
             */
            private String small;
            private String big;
            private String thumbnail;
            private int orderby;

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public int getOrderby() {
                return orderby;
            }

            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }
        }

        /**
         * 商品规格
         */
        public static class SpecificationListBean implements Serializable {
            /**
             * A name and content pair with no link between the two beyond sharing this object.
             */
            private String property_name;
            private String property_content;

            public String getProperty_content() {
                return property_content;
            }

            public void setProperty_content(String property_content) {
                this.property_content = property_content;
            }

            public String getProperty_name() {
                return property_name;
            }

            public void setProperty_name(String property_name) {
                this.property_name = property_name;
            }
        }

        /**
         * 商品基本信息
         */
        public static class BaseInfoBean implements Serializable {
            /**
             * Prices and numbers are split across types: sales_price, vip_price, special_cost,
             * discount_price and agio are doubles, while promotionPrice, discountNum and
             * real_store_num are Strings, so arithmetic that mixes them needs parsing first.
             */
            private String brand_name;
            private String goods_barcode;
            private String approval_number;
            private String cf_property;
            private String intro;
            private String real_store_num;
            private String mnemonic_code;
            private int receiveNum;
            private String storage_methods;
            private String merchant_contacts_mobile;
            /**
             * Stored as an int but read only through the boolean getIsAddMember, while the setter
             * takes the int.
             */
            private int isAddMember;
            private String item_id;
            private int marketable;
            /**
             * Separate from the merchantId field declared near the end of this class; the two are
             * never synced, so setMerchant_id does not change getMerchantId.
             */
            private String merchant_id;
            private int binding;
            private String bn;
            private String spec;
            private String manufacturer;
            private String item_c_name;
            private int identification;
            private String merchant_contacts_tel;
            private int is_insurance;
            private String item_name;
            private String goods_label;
            private String merchant_name;
            /**
             * An int, so any fractional weight cannot be held here.
             */
            private int weight;
            private int buy_count;
            private String unit;
            private int merchant_categoryid;
            private double sales_price;
            /**
             * A String, unlike sales_price, so a missing value is null rather than 0.0.
             */
            private String promotionPrice;
            private String discountNum;
            private int statusId;
            private int group_type;
            private String brief;
            private String prescriptionInfo;
            private String itemLimitSaleInfo;
            private int special_cost_receive_num;
            private int discount_receive_num;
            /**
             * The default of 0 matches the no-recipe case in the comment on this field, so a bean
             * where the field is never set behaves as having no recipe.
             */
            private long recipeId;//带出购买处方药的recipeId  如果不需要带出  则为0
            /**
             * Defaults to 0.0 like discount_price and special_cost; code that multiplies by agio
             * without checking promotionList would get 0.
             */
            private double agio;//折扣率 :当promotionList不为空时有意义，否则默认为0.0
            private double discount_price;//折扣代金券， promotionList:优惠活动列表不为空时有效
            private double special_cost;//特价 , promotionList:优惠活动列表不为空时有效
            private double vip_price;

            public double getVip_price() {
                return vip_price;
            }

            public void setVip_price(double vip_price) {
                this.vip_price = vip_price;
            }

            public double getSpecial_cost() {
                return special_cost;
            }

            public void setSpecial_cost(double special_cost) {
                this.special_cost = special_cost;
            }

            public double getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(double discount_price) {
                this.discount_price = discount_price;
            }

            public double getAgio() {
                return agio;
            }

            public void setAgio(double agio) {
                this.agio = agio;
            }

            public int getDiscount_receive_num() {
                return discount_receive_num;
            }

            public void setDiscount_receive_num(int discount_receive_num) {
                this.discount_receive_num = discount_receive_num;
            }

            public int getSpecial_cost_receive_num() {
                return special_cost_receive_num;
            }

            public void setSpecial_cost_receive_num(int special_cost_receive_num) {
                this.special_cost_receive_num = special_cost_receive_num;
            }

            public String getItemLimitSaleInfo() {
                return itemLimitSaleInfo;
            }

            public void setItemLimitSaleInfo(String itemLimitSaleInfo) {
                this.itemLimitSaleInfo = itemLimitSaleInfo;
            }

            public String getPrescriptionInfo() {
                return prescriptionInfo;
            }

            public void setPrescriptionInfo(String prescriptionInfo) {
                this.prescriptionInfo = prescriptionInfo;
            }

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

            public int getGroup_type() {
                return group_type;
            }

            public void setGroup_type(int group_type) {
                this.group_type = group_type;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public long getRecipeId() {
                return recipeId;
            }

            public void setRecipeId(long recipeId) {
                this.recipeId = recipeId;
            }

            /**
             * Declared partway through the accessors; it still defaults to 0, the first code in
             * its own comment.
             */
            private int counselStatus;//咨询师状态 0：没有咨询师 ，1：咨询师在线  2：咨询师离线

            public String getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(String promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public String getFactoryActivityId() {
                return factoryActivityId;
            }

            public void setFactoryActivityId(String factoryActivityId) {
                this.factoryActivityId = factoryActivityId;
            }

            public String getFactoryActivityInfo() {
                return factoryActivityInfo;
            }

            public void setFactoryActivityInfo(String factoryActivityInfo) {
                this.factoryActivityInfo = factoryActivityInfo;
            }

            /**
             * Both are plain Strings with no link in this class to promotionList or couponList.
             */
            private String factoryActivityId;
            private String factoryActivityInfo;


            public int getCounselStatus() {
                return counselStatus;
            }

            public void setCounselStatus(int counselStatus) {
                this.counselStatus = counselStatus;
            }

            public String getDiscountNum() {
                return discountNum;
            }

            public void setDiscountNum(String discountNum) {
                this.discountNum = discountNum;
            }

            public String getValid_period() {
                return valid_period;
            }

            public void setValid_period(String valid_period) {
                this.valid_period = valid_period;
            }

            /**
             * Kept as text; nothing here parses it as a date.
             */
            private String valid_period;



            public int getBinding() {
                return binding;
            }

            public void setBinding(int binding) {
                this.binding = binding;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public int getMarketable() {
                return marketable;
            }

            public void setMarketable(int marketable) {
                this.marketable = marketable;
            }

            public String getBn() {
                return bn;
            }

            public void setBn(String bn) {
                this.bn = bn;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getItem_c_name() {
                return item_c_name;
            }

            public void setItem_c_name(String item_c_name) {
                this.item_c_name = item_c_name;
            }

            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public void setGoods_barcode(String goods_barcode) {
                this.goods_barcode = goods_barcode;
            }

            public String getApproval_number() {
                return approval_number;
            }

            public void setApproval_number(String approval_number) {
                this.approval_number = approval_number;
            }

            public String getCf_property() {
                return cf_property;
            }

            public void setCf_property(String cf_property) {
                this.cf_property = cf_property;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getReal_store_num() {
                return real_store_num;
            }

            public void setReal_store_num(String real_store_num) {
                this.real_store_num = real_store_num;
            }

            public String getMnemonic_code() {
                return mnemonic_code;
            }

            public void setMnemonic_code(String mnemonic_code) {
                this.mnemonic_code = mnemonic_code;
            }

            public int getReceiveNum() {
                return receiveNum;
            }

            public void setReceiveNum(int receiveNum) {
                this.receiveNum = receiveNum;
            }

            public String getStorage_methods() {
                return storage_methods;
            }

            public void setStorage_methods(String storage_methods) {
                this.storage_methods = storage_methods;
            }

            public String getMerchant_contacts_mobile() {
                return merchant_contacts_mobile;
            }

            public void setMerchant_contacts_mobile(String merchant_contacts_mobile) {
                this.merchant_contacts_mobile = merchant_contacts_mobile;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            /**
             * Only the value 1 gives true. Trace: 1 gives true; 0, 2 or -1 give false, and an
             * unset bean reads 0 and so false.
             */
            public boolean getIsAddMember() {
                return isAddMember == 1 ? true : false;
            }

            /**
             * Takes the raw int, so a value read back through getIsAddMember cannot be passed
             * straight to this setter; convert the boolean to 1 or 0 first.
             */
            public void setIsAddMember(int isAddMember) {
                this.isAddMember = isAddMember;
            }

            public int getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(int buy_count) {
                this.buy_count = buy_count;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getMerchant_contacts_tel() {
                return merchant_contacts_tel;
            }

            public void setMerchant_contacts_tel(String merchant_contacts_tel) {
                this.merchant_contacts_tel = merchant_contacts_tel;
            }

            public String getGoods_label() {
                return goods_label;
            }

            public void setGoods_label(String goods_label) {
                this.goods_label = goods_label;
            }

            public int getIs_insurance() {
                return is_insurance;
            }

            public void setIs_insurance(int is_insurance) {
                this.is_insurance = is_insurance;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getMerchant_categoryid() {
                return merchant_categoryid;
            }

            public void setMerchant_categoryid(int merchant_categoryid) {
                this.merchant_categoryid = merchant_categoryid;
            }

            public double getSales_price() {
                return sales_price;
            }

            public void setSales_price(double sales_price) {
                this.sales_price = sales_price;
            }
            /**
             * Package-private, with no modifier, and read and written by two accessor pairs:
             * setMerchantItemId and setMerchantId store to the same field. For example,
             * setMerchantItemId("A") followed by getMerchantId() returns "A".
             */
            String merchantId;
            public void setMerchantItemId(String merchantId) {
                this.merchantId = merchantId;
            }
            /**
             * Returns the same merchantId field that getMerchantId returns, so both getters always
             * agree.
             */
            public String getMerchantItemId() {
                return merchantId;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }
        }
    }
}
