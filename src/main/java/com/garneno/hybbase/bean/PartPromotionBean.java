/*
 * Holds the reply for promotions on some of a store's items: PartPromotionBean extends BaseModel
 * with the static nested Data as its type argument, and Data carries one TipBean, a list of
 * ListBean summaries and a list of MerchantItemListBean items. Unlike the order beans, every
 * nested class here is static, so each can be created with a plain new and holds no reference to
 * an outer object. No method here checks or derives anything; each getter returns what its setter
 * stored, and primitive fields read 0 or 0.0 until set, which several of the codes below give a
 * meaning.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * @描述部分活动/门店的数据bean
 */

public class PartPromotionBean extends BaseModel<PartPromotionBean.Data>{

    /**
     * "data":{ "tip" {},
     * "list":[ {"activity_id", "10", "title", "阶梯满赠"、"rule"},{}, ] }
     */


    public static class Data{

        /**
         * A single TipBean, not a list; it stays null until set.
         */
        private TipBean tip;

        /**
         * Each ListBean repeats activity_id, available_item, promotion_type and the time range
         * found in TipBean but carries a title instead of the longer descriptive fields.
         */
        private List<ListBean> list;

        /**
         * Can be null when not supplied, so loops over it need a null check first.
         */
        private List<MerchantItemListBean> merchant_item_list;

        public TipBean getTip() {
            return tip;
        }

        /**
         * Replaces the whole tip; there is no merge with the earlier one.
         */
        public void setTip(TipBean tip) {
            this.tip = tip;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<MerchantItemListBean> getMerchant_item_list() {
            return merchant_item_list;
        }

        /**
         * Stores the caller's list itself, so later edits to that list show through
         * getMerchant_item_list.
         */
        public void setMerchant_item_list(List<MerchantItemListBean> merchant_item_list) {
            this.merchant_item_list = merchant_item_list;
        }

        /**
         * 商品信息Bean（买满便宜、买满赠品以及首单专属、部分商品抵用券才会有）
         */
        public static class MerchantItemListBean {
            /**
             * Ids here are strings while stock and prices are doubles and the type codes are ints.
             */
            private String merchant_item_id;

            /**
             * A double, so stock may be fractional; an unset value reads 0.0 and can't be told
             * from real zero stock.
             */
            private double sale_store_num;

            private String item_id;

            private String thumbnail_pic;

            private String item_name;

            private String merchant_id;

            /**
             * marketable, group_type and identification are ints with no named constants in this
             * class; each reads 0 when unset, so whatever 0 means to a reader also covers a
             * missing value.
             */
            private int marketable;

            private int group_type;

            private String spec;

            /**
             * Prices are doubles, so sums carry binary rounding: 0.1 + 0.2 evaluates to
             * 0.30000000000000004, and totals shown to users need rounding or formatting.
             */
            private double promotion_price;

            private String item_c_name;

            private int identification;

            /**
             * Matches an activity_id in TipBean or ListBean only by equal text; nothing here
             * enforces the link.
             */
            private String activity_id;

            private double sales_price;

            /**
             * Typed Object, so it can hold a number, a string or null depending on what was
             * stored; check it with instanceof before treating it as a price.
             */
            private Object vip_price;

            public String getMerchant_item_id() {
                return merchant_item_id;
            }

            public void setMerchant_item_id(String merchant_item_id) {
                this.merchant_item_id = merchant_item_id;
            }

            public double getSale_store_num() {
                return sale_store_num;
            }

            public void setSale_store_num(double sale_store_num) {
                this.sale_store_num = sale_store_num;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getThumbnail_pic() {
                return thumbnail_pic;
            }

            public void setThumbnail_pic(String thumbnail_pic) {
                this.thumbnail_pic = thumbnail_pic;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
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

            public int getGroup_type() {
                return group_type;
            }

            public void setGroup_type(int group_type) {
                this.group_type = group_type;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public double getPromotion_price() {
                return promotion_price;
            }

            public void setPromotion_price(double promotion_price) {
                this.promotion_price = promotion_price;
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

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public double getSales_price() {
                return sales_price;
            }

            public void setSales_price(double sales_price) {
                this.sales_price = sales_price;
            }

            public Object getVip_price() {
                return vip_price;
            }

            public void setVip_price(Object vip_price) {
                this.vip_price = vip_price;
            }
        }
        /**
         * tip属性：取第一条
         */
        public static class TipBean {
            /**
             * "activity_id": 活动id(必有)
             "activity_name": 活动名称(必有)
             "agio": 折扣(push_rate必有)
             "effective_start_time": 活动开始时间(必有)
             "effective_end_time": 活动结束时间(必有)
             "discribe": 活动描述(必有)
             "full_reduce":未达到优惠条件时文案(必有)
             "promotion_type": 管控类型(必有)
             "available_item": 是否可使用(必有)
             "itemInfo": 活动下商品列表(部分商品使用才有)
             "satisfy": 已满足的活动信息描述(必有)
             "threshold": 活动满足最少品项数(配套餐优惠才有),0为无限制
             "threshold_amount": 活动满足最少金额数(push_amount、津贴才有)
             "receive_num": 当前可领取张数,0时提示领完
             "restriction": 0 可用张数超过限制 n：限制数量（push_rule多件必有）
             "user_restriction":1 允许用户领取全部该活动优惠券 n:允许用出的最大数量
             "unit":可领取总单位张数,unit=0 即不限制用户领取
             */

            private String activity_id;//活动id
            /**
             * An int with no named constants here; ListBean carries the same field.
             */
            private int promotion_type;//promotion_type活动类型
            private String activity_name;//活动名称
            /**
             * Defaults to 0.0, so for a promotion without a discount the read value equals a
             * stored zero discount.
             */
            private double agio;//折扣，push_rate活动才有此属性
            private String effective_start_time;//活动开始时间
            private String satisfy;//已满足的活动信息,例如增加两件商品后可享受折扣
            private String effective_end_time;//活动结束时间
            private String discribe;//活动描述
            /**
             * By the listed codes, usable means 1 or 2 and only 1 also allows taking one; 0 and 3
             * both mean not usable, and an unset field reads 0.
             */
            private int available_item;//是否可用，0不可用，1可用&&可领，2可用&&不可领，3不可用
            /**
             * As an int, a missing value also reads 0 and so counts as no limit.
             */
            private int threshold;//活动满足最少品项数(配套餐优惠才有),0为无限制
            /**
             * Typed Object, so its shape is not fixed here; read it with an instanceof check and
             * expect null when absent.
             */
            private Object itemInfo;//活动下商品列表
            /**
             * The int default 0 coincides with the code for already taken today, so an unset field
             * reads as that state.
             */
            private int user_restriction;//1 允许用户领取全部该活动优惠券
            //0 该活动优惠券今日已领取，不能再领
            //n:允许用出的最大数量
            private String full_reduce;//未达到优惠条件时，弹窗提示文案
            /**
             * A count held as a String, so the zero test is "0".equals(receive_num) or a parse;
             * Integer.parseInt throws NumberFormatException on null or non-numeric text, which
             * needs handling first.
             */
            private String receive_num;//当前可领取张数,0时提示领完
            /**
             * A double that reads 0.0 when unset, the same as a zero threshold.
             */
            private double threshold_amount;//活动门槛金额
            /**
             * 0 means no limit, and as an int an unset value reads 0 too, so a missing unit also
             * means no limit.
             */
            private int unit;    //可领取总单位张数,unit=0 即不限制用户领取;
            /**
             * The default 0 coincides with the code for usable count over the limit, so an unset
             * field reads as that case.
             */
            private int restriction;//0 可用张数超过限制 n：限制数量（push_rule多件必有）

            public int getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(int promotion_type) {
                this.promotion_type = promotion_type;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public double getAgio() {
                return agio;
            }

            public void setAgio(double agio) {
                this.agio = agio;
            }

            public String getEffective_start_time() {
                return effective_start_time;
            }

            public void setEffective_start_time(String effective_start_time) {
                this.effective_start_time = effective_start_time;
            }

            public String getSatisfy() {
                return satisfy;
            }

            public void setSatisfy(String satisfy) {
                this.satisfy = satisfy;
            }

            public String getEffective_end_time() {
                return effective_end_time;
            }

            public void setEffective_end_time(String effective_end_time) {
                this.effective_end_time = effective_end_time;
            }

            public String getDiscribe() {
                return discribe;
            }

            public void setDiscribe(String discribe) {
                this.discribe = discribe;
            }

            public int getAvailable_item() {
                return available_item;
            }

            public void setAvailable_item(int available_item) {
                this.available_item = available_item;
            }
            public int getThreshold() {
                return threshold;
            }

            public void setThreshold(int threshold) {
                this.threshold = threshold;
            }

            public Object getItemInfo() {
                return itemInfo;
            }

            public void setItemInfo(Object itemInfo) {
                this.itemInfo = itemInfo;
            }

            public int getUser_restriction() {
                return user_restriction;
            }

            public void setUser_restriction(int user_restriction) {
                this.user_restriction = user_restriction;
            }

            public String getReceive_num() {
                return receive_num;
            }

            public void setReceive_num(String receive_num) {
                this.receive_num = receive_num;
            }

            public double getThreshold_amount() {
                return threshold_amount;
            }

            public void setThreshold_amount(double threshold_amount) {
                this.threshold_amount = threshold_amount;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public String getFull_reduce() {
                return full_reduce;
            }

            public void setFull_reduce(String full_reduce) {
                this.full_reduce = full_reduce;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public int getRestriction() {
                return restriction;
            }

            public void setRestriction(int restriction) {
                this.restriction = restriction;
            }
        }

        /**
         *  ====== list =======
         */
        public static class ListBean {
            /**
             * A smaller view of one activity than TipBean, with title in place of activity_name
             * and discribe; available_item uses the same codes, so the same usable test applies.
             */
            private String activity_id;//活动id
            private int available_item;//是否可用，0不可用，1可用&&可领，2可用&&不可领，3不可用
            private int promotion_type;//promotion_type
            private String title;//活动描述
            /**
             * The time range is kept as text; nothing checks that start precedes end or that the
             * activity is current.
             */
            private String effective_start_time;//活动开始时间
            private String effective_end_time;//活动结束时间

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public int getAvailable_item() {
                return available_item;
            }

            public void setAvailable_item(int available_item) {
                this.available_item = available_item;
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

            public String getEffective_start_time() {
                return effective_start_time;
            }

            public void setEffective_start_time(String effective_start_time) {
                this.effective_start_time = effective_start_time;
            }

            public String getEffective_end_time() {
                return effective_end_time;
            }

            public void setEffective_end_time(String effective_end_time) {
                this.effective_end_time = effective_end_time;
            }
        }
    }
}
