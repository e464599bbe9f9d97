/*
 * Holds an activity's goods listing and its pagination as plain fields with getters and setters,
 * with no logic beyond storing and returning values. ActGoodsList passes DataBean to BaseModel as
 * its type argument and keeps a PaginationBean beside it. DataBean carries the activity name and a
 * list of Lists items, and each item carries its own list of PromotionListBean entries. Nothing is
 * validated or copied, so every list and string returned is the very object that was set. Any
 * field never set reads as null for objects and 0 or 0.0 for numbers.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * DataBean is given to BaseModel as its type argument, so whatever BaseModel declares with that
 * parameter is typed as this nested class.
 */
public class ActGoodsList extends BaseModel<ActGoodsList.DataBean> {


    /**
     * Pagination sits beside the BaseModel payload rather than inside DataBean, and it stays null
     * until setPagination is called.
     */
    private PaginationBean pagination;


    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }


    /**
     * Static nested, so it can be created without an ActGoodsList instance.
     */
    public static class DataBean {

        /**
         * activityName has a getter but no setter in this class, so callers can read it but cannot
         * assign it through a method.
         */
        private String activityName;
        /**
         * The list is stored as given, with no copy, so later changes to the caller's list show up
         * here too.
         */
        private List<Lists> goods_list;


        public String getActivityName() {
            return activityName;
        }



        public List<Lists> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<Lists> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods item. The prices are doubles while promotionPrice and discountNum are Strings,
         * so a caller comparing those two with sales_price or vip_price must parse them first.
         */
        public static class Lists {
            private String brand_name;
            private String item_id;
            private String item_name;
            private String merchant_id;
            private String spec;
            private String unit;
            /**
             * Primitive int and double fields default to 0, so an item whose value was never set
             * cannot be told apart from one that was set to 0.
             */
            private int identification;
            private int merchant_categoryid;
            private double itemStroge;
            private String small_pic;
            private double sales_price;
            /**
             * Null until set, because no empty list is created here, so callers iterating it
             * should check for null first.
             */
            private List<PromotionListBean> promotionList;
            private String merchant_item_id;
            private String promotionPrice;
            private String discountNum;
            private int group_type;
            private String brief;
            private int special_cost_receive_num;
            private int discount_receive_num;
            private double vip_price;
            private double special_cost;
            private double discount_price;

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

            public String getMerchant_item_id() {
                return merchant_item_id;
            }

            public void setMerchant_item_id(String merchant_item_id) {
                this.merchant_item_id = merchant_item_id;
            }

            public String getDiscountNum() {
                return discountNum;
            }

            public void setDiscountNum(String discountNum) {
                this.discountNum = discountNum;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(String promotionPrice) {
                this.promotionPrice = promotionPrice;
            }


            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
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

            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
            }

            public int getMerchant_categoryid() {
                return merchant_categoryid;
            }

            public void setMerchant_categoryid(int merchant_categoryid) {
                this.merchant_categoryid = merchant_categoryid;
            }

            public double getItemStroge() {
                return itemStroge;
            }

            public void setItemStroge(double itemStroge) {
                this.itemStroge = itemStroge;
            }

            public String getSmall_pic() {
                return small_pic;
            }

            public void setSmall_pic(String small_pic) {
                this.small_pic = small_pic;
            }

            public double getSales_price() {
                return sales_price;
            }

            public void setSales_price(double sales_price) {
                this.sales_price = sales_price;
            }

            public List<PromotionListBean> getPromotionList() {
                return promotionList;
            }

            public void setPromotionList(List<PromotionListBean> promotionList) {
                this.promotionList = promotionList;
            }

            /**
             * Holds only promotion_type, as a String, unlike ActivityBean.Coupon, where
             * promotion_type is an int.
             */
            public static class PromotionListBean {

                private String promotion_type;

                public String getPromotion_type() {
                    return promotion_type;
                }

                public void setPromotion_type(String promotion_type) {
                    this.promotion_type = promotion_type;
                }
            }
        }
    }


    /**
     * Page metadata. total and pages are Strings while size and current are ints, so arithmetic
     * across them needs parsing; for example, comparing current 2 with pages "3" needs
     * Integer.parseInt(pages) first.
     */
    public static class PaginationBean {

        private String total;
        private int size;
        private String pages;
        private int current;
        /**
         * With a wildcard element type the list can be read as Objects, but only null can be added
         * through this reference, and setRecords accepts a list of any element type.
         */
        private List<?> records;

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

        public List<?> getRecords() {
            return records;
        }

        public void setRecords(List<?> records) {
            this.records = records;
        }
    }
}
