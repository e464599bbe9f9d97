/*
 * Holds the result of a merchant search as a tree of plain data objects: the outer class binds the
 * nested Data type to BaseModel's type parameter, Data carries totals, two flags and a list of
 * merchant entries, and each ItemsBean entry carries its own list of MerchandiseListBean product
 * rows plus a promotion list. Every accessor is a plain read or write of one field, with no
 * validation, defaulting or copying, so the objects hold exactly what was last assigned. Unset
 * reference fields stay null and unset primitives keep Java defaults (0, 0.0, false), so callers
 * must treat null lists and zero values as possibly meaning "never set".
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * 描述:商家搜索
 *
 */

public class SearchMerchantListBean  extends BaseModel<SearchMerchantListBean.Data>{



    /**
     * Payload carried by the enclosing BaseModel; none of its setters checks one field against
     * another, so the totals, flags and list can disagree with each other and readers must not
     * assume consistency.
     */
    public static class Data {

        /**
         * Kept as a String while merchant_total is an int, so comparing the two needs parsing:
         * Integer.parseInt("12") gives 12, but parseInt throws NumberFormatException for null or
         * for text such as "12.0".
         */
        private String items_total;
        /**
         * Stays null until setItems is called, so iterating it without a null check fails with a
         * NullPointerException when no list was assigned.
         */
        private List<ItemsBean> items;
        /**
         * This flag and haveJoindMer are independent booleans that both default to false; no code
         * here derives one from the other or from the items list, so each must be set on its own.
         */
        private boolean matchingJoindMer;
        private boolean haveJoindMer;
        /**
         * Defaults to 0 and is never computed from items, so a Data whose items list holds 3
         * entries still reports 0 here unless setMerchant_total was called.
         */
        private  int merchant_total;

        public int getMerchant_total() {
            return merchant_total;
        }

        public void setMerchant_total(int merchant_total) {
            this.merchant_total = merchant_total;
        }

        public boolean isMatchingJoindMer() {
            return matchingJoindMer;
        }

        public void setMatchingJoindMer(boolean matchingJoindMer) {
            this.matchingJoindMer = matchingJoindMer;
        }

        public boolean isHaveJoindMer() {
            return haveJoindMer;
        }

        public void setHaveJoindMer(boolean haveJoindMer) {
            this.haveJoindMer = haveJoindMer;
        }

        public String getItems_total() {
            return items_total;
        }

        public void setItems_total(String items_total) {
            this.items_total = items_total;
        }

        /**
         * Returns the same list instance that is stored, not a copy, so adding or removing
         * elements through the result changes this Data object for every other holder of it.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One merchant entry in the search result; besides its own descriptive fields it nests a
         * list of products and a list of promotion entries, and nothing links those lists to the
         * merchant fields above them.
         */
        public static class ItemsBean {

            /**
             * The merchant identifier is a String while merchant_categoryid is an int, so code
             * joining these with other beans has to match each type exactly; a String "0" and an
             * int 0 are not equal.
             */
            private String merchant_id;
            private String merchant_name;
            private int merchant_categoryid;
            /**
             * A String, so any ordering by distance has to parse it first: comparing as text puts
             * "10" before "9" because String.compareTo works character by character.
             */
            private String distance;
            private int content_size;
            /**
             * This and the other int flags here (isAddMember, is_online, is_insurance,
             * is_business) accept any int, not just 0 and 1, and read as 0 when never set, so an
             * unset flag cannot be told apart from an explicit 0.
             */
            private int distributable;
            private String merchant_logo_url;
            private String merchant_logo_url_s;
            private int isAddMember;
            /**
             * Reuses the CouponInfo type nested inside MainShopListBean, so any change to that
             * class's fields or nesting also changes what this list can hold and where it must be
             * imported from.
             */
            private List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> merchant_promotion;
            private int is_online;
            private int is_insurance;
            private int is_business;
            /**
             * Both shipping amounts are Strings, unlike the double prices in MerchandiseListBean,
             * so arithmetic on them needs Double.parseDouble, which throws NumberFormatException
             * on null-free but non-numeric text and NullPointerException on null.
             */
            private String app_shipping_price;
            private String app_free_shipping_price;
            /**
             * Each product row carries its own merchant_id and merchant_name; nothing checks that
             * they equal this entry's values, so code grouping products by merchant should read
             * them from one level consistently.
             */
            private List<MerchandiseListBean> merchandise_list;
            /**
             * A separate field from MerchandiseListBean.item_name; setting one never updates the
             * other.
             */
            private String item_name;

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public int getMerchant_categoryid() {
                return merchant_categoryid;
            }

            public void setMerchant_categoryid(int merchant_categoryid) {
                this.merchant_categoryid = merchant_categoryid;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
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

            public String getMerchant_logo_url() {
                return merchant_logo_url;
            }

            public void setMerchant_logo_url(String merchant_logo_url) {
                this.merchant_logo_url = merchant_logo_url;
            }

            public String getMerchant_logo_url_s() {
                return merchant_logo_url_s;
            }

            public void setMerchant_logo_url_s(String merchant_logo_url_s) {
                this.merchant_logo_url_s = merchant_logo_url_s;
            }

            public String getApp_shipping_price() {
                return app_shipping_price;
            }

            public void setApp_shipping_price(String app_shipping_price) {
                this.app_shipping_price = app_shipping_price;
            }

            public String getApp_free_shipping_price() {
                return app_free_shipping_price;
            }

            public void setApp_free_shipping_price(String app_free_shipping_price) {
                this.app_free_shipping_price = app_free_shipping_price;
            }


            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            /**
             * Hands back the stored list itself, so edits made through it are visible to every
             * other reader of this entry.
             */
            public List<MerchandiseListBean> getMerchandise_list() {
                return merchandise_list;
            }

            public void setMerchandise_list(List<MerchandiseListBean> merchandise_list) {
                this.merchandise_list = merchandise_list;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getDistributable() {
                return distributable;
            }

            public void setDistributable(int distributable) {
                this.distributable = distributable;
            }

            public int getIsAddMember() {
                return isAddMember;
            }

            public void setIsAddMember(int isAddMember) {
                this.isAddMember = isAddMember;
            }

            /**
             * Returns the stored promotion list directly; it is null if setMerchant_promotion was
             * never called, and changes made to it affect this entry.
             */
            public List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> getMerchant_promotion() {
                return merchant_promotion;
            }

            public void setMerchant_promotion(List<MainShopListBean.DataBeans.MerchantInfoListBean.CouponInfo> merchant_promotion) {
                this.merchant_promotion = merchant_promotion;
            }

            public int getContent_size() {
                return content_size;
            }

            public void setContent_size(int content_size) {
                this.content_size = content_size;
            }

            /**
             * One product row under a merchant entry; prices are doubles, category fields are
             * untyped Objects, and the promotion list has an unknown element type, so each of
             * these needs different handling by readers.
             */
            public static class MerchandiseListBean {

                private String item_id;
                private String merchant_item_id;
                private String merchant_id;
                private String thumbnail_pic;
                private String brief;
                private int marketable;
                /**
                 * Prices are binary doubles, so sums carry rounding: 0.1 + 0.2 evaluates to
                 * 0.30000000000000004, which means a total formatted for display needs explicit
                 * rounding.
                 */
                private double sales_price;
                private double promotion_price;
                private double cost_price;
                /**
                 * Stock is a double while buy_count is an int, so comparing them promotes
                 * buy_count to double; for example, a stock of 2.5 is greater than a buy_count of
                 * 2.
                 */
                private double sale_store_num;
                private String bn;
                private String item_name;
                private String  item_c_name;
                private String barcode;
                private int type;
                private String brand_id;
                private String brand_name;
                private double mkt_price;
                private String manufacturer;
                private String approval_number;
                private String storage_methods;
                private String valid_period;
                private String goods_barcode;
                private String mnemonic_code;
                private String goods_label;
                private String cf_property;
                private String spec;
                private int weight;
                private int buy_count;
                /**
                 * These six category fields are typed Object, so they can hold any value, e.g. a
                 * Number or a String; a reader must test with instanceof before casting, since a
                 * wrong cast throws ClassCastException.
                 */
                private Object one_category_id;
                private Object two_category_id;
                private Object three_category_id;
                private Object one_category_name;
                private Object  two_category_name;
                private Object three_category_name;
                /**
                 * merchant_categoryid, is_online and merchant_name repeat fields of the same names
                 * on ItemsBean; they are separate copies that can hold different values.
                 */
                private int merchant_categoryid;
                private int is_online;
                private int identification;
                private int able_sale;
                private int binding;
                private String unit;
                private int group_type;
                /**
                 * This and discount_price and vip_price are independent doubles that read 0.0 when
                 * never set, so a real zero price and a missing one look the same to callers.
                 */
                private double special_cost;
                private double discount_price;
                private double vip_price;
                private String merchant_name;
                /**
                 * The wildcard means any element type fits; code reading it sees elements only as
                 * Object and cannot add anything except null through this reference.
                 */
                private List<?> promotion_list;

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

                public int getGroup_type() {
                    return group_type;
                }

                public void setGroup_type(int group_type) {
                    this.group_type = group_type;
                }
                public String getMerchant_item_id() {
                    return merchant_item_id;
                }

                public void setMerchant_item_id(String merchant_item_id) {
                    this.merchant_item_id = merchant_item_id;
                }

                public String getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(String merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public int getMarketable() {
                    return marketable;
                }

                public void setMarketable(int marketable) {
                    this.marketable = marketable;
                }

                public double getSales_price() {
                    return sales_price;
                }

                public void setSales_price(double sales_price) {
                    this.sales_price = sales_price;
                }

                public double getPromotion_price() {
                    return promotion_price;
                }

                public void setPromotion_price(double promotion_price) {
                    this.promotion_price = promotion_price;
                }

                public double getCost_price() {
                    return cost_price;
                }

                public void setCost_price(double cost_price) {
                    this.cost_price = cost_price;
                }

                public double getSale_store_num() {
                    return sale_store_num;
                }

                public void setSale_store_num(double sale_store_num) {
                    this.sale_store_num = sale_store_num;
                }

                public String getBn() {
                    return bn;
                }

                public void setBn(String bn) {
                    this.bn = bn;
                }

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getItem_c_name() {
                    return item_c_name;
                }

                public void setItem_c_name(String item_c_name) {
                    this.item_c_name = item_c_name;
                }

                public String getBarcode() {
                    return barcode;
                }

                public void setBarcode(String barcode) {
                    this.barcode = barcode;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public double getMkt_price() {
                    return mkt_price;
                }

                public void setMkt_price(double mkt_price) {
                    this.mkt_price = mkt_price;
                }

                public String getManufacturer() {
                    return manufacturer;
                }

                public void setManufacturer(String manufacturer) {
                    this.manufacturer = manufacturer;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public int getIdentification() {
                    return identification;
                }

                public void setIdentification(int identification) {
                    this.identification = identification;
                }

                public String getApproval_number() {
                    return approval_number;
                }

                public void setApproval_number(String approval_number) {
                    this.approval_number = approval_number;
                }

                public String getStorage_methods() {
                    return storage_methods;
                }

                public void setStorage_methods(String storage_methods) {
                    this.storage_methods = storage_methods;
                }

                public String getValid_period() {
                    return valid_period;
                }

                public void setValid_period(String valid_period) {
                    this.valid_period = valid_period;
                }

                public String getGoods_barcode() {
                    return goods_barcode;
                }

                public void setGoods_barcode(String goods_barcode) {
                    this.goods_barcode = goods_barcode;
                }

                public String getMnemonic_code() {
                    return mnemonic_code;
                }

                public void setMnemonic_code(String mnemonic_code) {
                    this.mnemonic_code = mnemonic_code;
                }

                public String getGoods_label() {
                    return goods_label;
                }

                public void setGoods_label(String goods_label) {
                    this.goods_label = goods_label;
                }

                public String getCf_property() {
                    return cf_property;
                }

                public void setCf_property(String cf_property) {
                    this.cf_property = cf_property;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public int getBuy_count() {
                    return buy_count;
                }

                public void setBuy_count(int buy_count) {
                    this.buy_count = buy_count;
                }

                public Object getOne_category_id() {
                    return one_category_id;
                }

                public void setOne_category_id(Object one_category_id) {
                    this.one_category_id = one_category_id;
                }

                public Object getTwo_category_id() {
                    return two_category_id;
                }

                public void setTwo_category_id(Object two_category_id) {
                    this.two_category_id = two_category_id;
                }

                public Object getThree_category_id() {
                    return three_category_id;
                }

                public void setThree_category_id(Object three_category_id) {
                    this.three_category_id = three_category_id;
                }

                public Object getOne_category_name() {
                    return one_category_name;
                }

                public void setOne_category_name(Object one_category_name) {
                    this.one_category_name = one_category_name;
                }

                public Object getTwo_category_name() {
                    return two_category_name;
                }

                public void setTwo_category_name(Object two_category_name) {
                    this.two_category_name = two_category_name;
                }

                public Object getThree_category_name() {
                    return three_category_name;
                }

                public void setThree_category_name(Object three_category_name) {
                    this.three_category_name = three_category_name;
                }

                public int getMerchant_categoryid() {
                    return merchant_categoryid;
                }

                public void setMerchant_categoryid(int merchant_categoryid) {
                    this.merchant_categoryid = merchant_categoryid;
                }

                public int getIs_online() {
                    return is_online;
                }

                public void setIs_online(int is_online) {
                    this.is_online = is_online;
                }

                public int getAble_sale() {
                    return able_sale;
                }

                public void setAble_sale(int able_sale) {
                    this.able_sale = able_sale;
                }

                public String getThumbnail_pic() {
                    return thumbnail_pic;
                }

                public void setThumbnail_pic(String thumbnail_pic) {
                    this.thumbnail_pic = thumbnail_pic;
                }

                public String getBrief() {
                    return brief;
                }

                public void setBrief(String brief) {
                    this.brief = brief;
                }

                public String getMerchant_name() {
                    return merchant_name;
                }

                public void setMerchant_name(String merchant_name) {
                    this.merchant_name = merchant_name;
                }

                public int getBinding() {
                    return binding;
                }

                public void setBinding(int binding) {
                    this.binding = binding;
                }

                /**
                 * Returns the stored list unchanged, typed List<?>, so callers must cast each
                 * element to use it; a wrong cast throws ClassCastException at the point of use.
                 */
                public List<?> getPromotion_list() {
                    return promotion_list;
                }

                /**
                 * Accepts a list of any element type, e.g. a List<String> or a List<Integer>, and
                 * stores that same list instance without copying or checking its contents.
                 */
                public void setPromotion_list(List<?> promotion_list) {
                    this.promotion_list = promotion_list;
                }
            }
        }
    }
}
