/*
 * Models a promotion merchandise list response. The outer class keeps a Pagination record beside
 * whatever it inherits from BaseModel, whose type argument is Data. Data pairs one TipBean with a
 * list of MerchantItemListBean entries: the TipBean describes a single promotion activity (its id,
 * name, type, validity window, thresholds and discount values), and each entry is one merchant
 * item with its prices and stock. The tip and the items are separate objects, and only the
 * activity_id string that both carry relates them. Every accessor is a plain get or set with no
 * checks.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * 满赠（NEW）----商家选择营销商品列表接口----PromotionMerchandiseBean
 */
public class PromotionMerchandiseBean extends BaseModel<PromotionMerchandiseBean.Data> {

    /**
     * total : 5
     * size : 30
     * pages : 1
     * current : 1
     */

    private Pagination pagination;

    /**
     * Pagination sits on the outer bean, not inside Data. Callers therefore read the page numbers
     * from the top-level object and the items from Data.
     */
    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Page counters for the item list. Nothing here computes any of the four values or checks that
     * they agree with each other.
     */
    public static class Pagination {

        /**
         * total is a String, so comparing it with size or current first needs Integer.parseInt.
         * That call throws NumberFormatException on empty or non-numeric text.
         */
        private String total;
        private int size;
        /**
         * pages is a String, like total, while size and current are ints, so the four counters
         * cannot be compared without converting two of them.
         */
        private String pages;
        /**
         * As an int, current reads 0 when it was never set, which a reader cannot tell apart from
         * an explicit 0.
         */
        private int current;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    public static class Data {

        /**
         * A single tip covers the whole item list; there is no tip per item.
         */
        private TipBean tip;

        /**
         * Stored and returned by reference. A list passed to setMerchant_item_list is the same
         * object later handed out by getMerchant_item_list.
         */
        private List<MerchantItemListBean> merchant_item_list;

        public TipBean getTip() {
            return tip;
        }

        public void setTip(TipBean tip) {
            this.tip = tip;
        }

        public List<MerchantItemListBean> getMerchant_item_list() {
            return merchant_item_list;
        }

        public void setMerchant_item_list(List<MerchantItemListBean> merchant_item_list) {
            this.merchant_item_list = merchant_item_list;
        }

        /**
         * Describes one promotion activity: its identity, type, validity window, threshold values,
         * discount figures and limits. The getters and setters only copy values in and out; none
         * of them applies a rule.
         */
        public static class TipBean {
            private String activity_id;
            private String activity_name;
            private int promotion_type;
            /**
             * restriction and user_restriction are two separate int limits. Nothing here relates
             * them or enforces either one.
             */
            private int restriction;
            /**
             * The validity window is kept as two Strings. Any check of whether the current time
             * falls between effective_start_time and effective_end_time needs the caller to parse
             * both strings first.
             */
            private String effective_end_time;
            private String effective_start_time;
            /**
             * threshold is an int and threshold_amount is a double. Both are stored, and no method
             * here picks which one applies to an order.
             */
            private int threshold;
            private double threshold_amount;
            private int unit;
            /**
             * receive_num, full_reduce and satisfy are Strings even where they may hold figures,
             * so arithmetic on them needs parsing first.
             */
            private String receive_num;
            private String full_reduce;
            /**
             * agio is a double here, while the Promotion class in SearchList stores its agio as a
             * float. The two carry different precision for the same kind of value.
             */
            private double agio;
            private int available_item;
            /**
             * The field and its accessors share the spelling discribe; a search for the usual
             * spelling will not find them.
             */
            private String discribe;
            /**
             * Typed as Object, so the compiler knows nothing about its content. A reader must
             * check the runtime type with instanceof before casting it.
             */
            private Object itemInfo;
            private String satisfy;
            private int user_restriction;

            public String getFull_reduce() {
                return full_reduce;
            }

            public void setFull_reduce(String full_reduce) {
                this.full_reduce = full_reduce;
            }

            public int getThreshold() {
                return threshold;
            }

            public void setThreshold(int threshold) {
                this.threshold = threshold;
            }

            public double getThreshold_amount() {
                return threshold_amount;
            }

            public void setThreshold_amount(double threshold_amount) {
                this.threshold_amount = threshold_amount;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public int getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(int promotion_type) {
                this.promotion_type = promotion_type;
            }

            public int getRestriction() {
                return restriction;
            }

            public void setRestriction(int restriction) {
                this.restriction = restriction;
            }

            public String getEffective_end_time() {
                return effective_end_time;
            }

            public void setEffective_end_time(String effective_end_time) {
                this.effective_end_time = effective_end_time;
            }

            public String getEffective_start_time() {
                return effective_start_time;
            }

            public void setEffective_start_time(String effective_start_time) {
                this.effective_start_time = effective_start_time;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public String getReceive_num() {
                return receive_num;
            }

            public void setReceive_num(String receive_num) {
                this.receive_num = receive_num;
            }

            public double getAgio() {
                return agio;
            }

            public void setAgio(double agio) {
                this.agio = agio;
            }

            public int getAvailable_item() {
                return available_item;
            }

            public void setAvailable_item(int available_item) {
                this.available_item = available_item;
            }

            public String getDiscribe() {
                return discribe;
            }

            public void setDiscribe(String discribe) {
                this.discribe = discribe;
            }

            public Object getItemInfo() {
                return itemInfo;
            }

            public void setItemInfo(Object itemInfo) {
                this.itemInfo = itemInfo;
            }

            public String getSatisfy() {
                return satisfy;
            }

            public void setSatisfy(String satisfy) {
                this.satisfy = satisfy;
            }

            public int getUser_restriction() {
                return user_restriction;
            }

            public void setUser_restriction(int user_restriction) {
                this.user_restriction = user_restriction;
            }
        }

        /**
         * One merchant item offered under the activity. It carries ids, display text, several
         * prices, stock and int codes, and holds no logic of its own.
         */
        public static class MerchantItemListBean {
            private String brief;
            private String merchant_item_id;
            /**
             * sale_store_num is a double, so stock can hold a fractional amount. SearchList's
             * field of the same name is also a double.
             */
            private double sale_store_num;
            /**
             * item_id and merchant_item_id are two separate ids. Nothing here derives one from the
             * other, so both have to be set.
             */
            private String item_id;
            // 商品默认展示图片
            private String thumbnail_pic;
            /**
             * 商品名称
             */
            private String item_name;
            private String merchant_id;
            /**
             * marketable, group_type and identification are int codes whose meanings are not
             * defined in this class. Each reads 0 if never set.
             */
            private int marketable;
            private int group_type;
            private String spec;
            /**
             * Each item carries its own activity_id beside the tip's activity_id. Nothing here
             * checks that the two agree.
             */
            private String activity_id;
            /**
             * promotion_price, sales_price and vip_price are three independent doubles, and no
             * method chooses among them or computes one from another. As binary floating point,
             * adding them can show rounding: 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double promotion_price;

            private String item_c_name;
            private int identification;
            private double sales_price;
            private double vip_price;

            public double getSales_price() {
                return sales_price;
            }

            public void setSales_price(double sales_price) {
                this.sales_price = sales_price;
            }

            public double getVip_price() {
                return vip_price;
            }

            public void setVip_price(double vip_price) {
                this.vip_price = vip_price;
            }


            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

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
        }
    }
}
