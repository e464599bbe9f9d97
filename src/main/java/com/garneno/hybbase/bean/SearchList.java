/*
 * Models search results. DataBean is BaseModel's type argument and holds the total item count as a
 * String, a list of ItemsBean hits and a list of BrandsBean tallies. Each ItemsBean describes one
 * product with ids, names, several prices, stock, activity codes and an optional list of Promotion
 * entries, and each BrandsBean pairs a key with a document count. These types implement
 * Serializable, so a DataBean can go through Java serialization as long as every nested value is
 * serializable too. All accessors are plain field access; the one extra is the real_store_num
 * pair, which reads and writes sale_store_num.
 */
package com.garneno.hybbase.bean;

import com.google.gson.annotations.SerializedName;
import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SearchList extends BaseModel<SearchList.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * items_total is a String, not a number. Using it for paging needs Integer.parseInt, which
         * throws NumberFormatException on empty or non-numeric text.
         */
        private String items_total;
        /**
         * items and brands are independent lists. Nothing here ties a BrandsBean to the ItemsBean
         * entries that carry its brand_name.
         */
        private List<ItemsBean> items;
        private List<BrandsBean> brands;

        public String getItems_total() {
            return items_total;
        }

        public void setItems_total(String items_total) {
            this.items_total = items_total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One product hit. Its fields are filled by name, and it is read through the plain
         * accessors below.
         */
        public static class ItemsBean implements Serializable {
            /**
             * category_id and brand_id are ints here, while PromotionGoodsCategoryListBean stores
             * category_id as a long. An id such as 3000000000 fits there but overflows an int
             * here.
             */
            private int category_id;
            private int brand_id;
            /**
             * This one field is also exposed as real_store_num. Both accessor pairs write it, so
             * setReal_store_num(12.0) makes getSale_store_num() return 12.0.
             */
            private double sale_store_num;
            private int weight;
            private String unit;
            /**
             * The item-level agio is a double, while Promotion.agio below is a float. Values read
             * from the two places can therefore differ in their last digits.
             */
            private double agio;
            /**
             * discount_price, sales_price, mkt_price, special_cost, vip_price and cost_price are
             * independent doubles. No method here picks one of them as the price to show or
             * derives one from another.
             */
            private double discount_price;
            private String goods_barcode;
            private String goods_label;
            private double sales_price;
            private double mkt_price;
            private String thumbnail_pic;
            private String item_name;
            private String brand_name;
            private double special_cost;
            private double vip_price;

            private int group_type; // 0对应00 商品 1对应01活动NEW
            private int able_sale; // 销量
            private String approval_number; // 批准文号
            private String manufacturer; // 生产厂家
            private int identification; // 4特定商品活动标识（无就没有标识）
            private String category_name; // 类别
            private String valid_period; // 有效期
            private String merchant_name; // 商家名称
            private int discount_receive_num;// 活动领取分量
            private int special_cost_receive_num;// 特价领取分量
            private String merchant_id;
            /**
             * The explicit 0 matches an int's default. An item built without a call to
             * setNoO2OType reads as the no-activity case.
             */
            private int noO2OType = 0;//0:普通（没有活动）；1:特价；2:满减
            /**
             * Starts as null, not as an empty list. Iterating it for an item that never had it set
             * throws NullPointerException, so check for null first.
             */
            private List<Promotion> promotion_list;// 促销列表


            private String cf_property; // cf属性
            private String spec; //包装规格
            private String barcode; // 条形码
            private String mnemonic_code; // 助记码
            private int is_online; // 是否上架(1:上架，0：下架)
            private String storage_methods; // 储存条件
            private String merchant_item_id;
            @SerializedName("@version")
            private String _$Version9; // 版本号
            private String bn; // 商家编号
            private String item_id;
            private String item_c_name;
            private String brief;
            private int buy_count; // 购买人数
            private double cost_price; // 成本价
            /**
             * marketable, type and the other int codes read 0 when never set, which cannot be told
             * apart from an explicit 0.
             */
            private int marketable;
            private int type; // 0没有中文 1:有中文

            /**
             * merchant_categoryid is stored separately from category_id. Nothing here keeps the
             * two in step.
             */
            private int merchant_categoryid;

            /**
             * Declared without static, so each Promotion is tied to an enclosing ItemsBean, and
             * creating one with new needs an ItemsBean instance.
             */
            public class Promotion implements Serializable {//0-50减，1-8折，2-5折
                private int promotion_type;

                /**
                 * agio and promotion_price are floats with about seven significant digits. 0.85 is
                 * stored as roughly 0.85000002 and returned that way.
                 */
                public float getAgio() {
                    return agio;
                }

                public void setAgio(float agio) {
                    this.agio = agio;
                }

                public float getPromotion_price() {
                    return promotion_price;
                }

                /**
                 * Takes an int, which Java widens to float on assignment. A call with 12 stores
                 * 12.0, so this setter cannot set a fractional price.
                 */
                public void setPromotion_price(int promotion_price) {
                    this.promotion_price = promotion_price;
                }

                private float agio;
                private float promotion_price;

                public int getPromotion_type() {
                    return promotion_type;
                }

                public void setPromotion_type(int promotion_type) {
                    this.promotion_type = promotion_type;
                }
            }

            /**
             * Returned by reference, and null when the list was never set.
             */
            public List<Promotion> getPromotion_list() {
                return promotion_list;
            }

            public void setPromotion_list(List<Promotion> promotion_list) {
                this.promotion_list = promotion_list;
            }

            public int getNoO2OType() {
                return noO2OType;
            }

            public void setNoO2OType(int noO2OType) {
                this.noO2OType = noO2OType;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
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

            public double getSale_store_num() {
                return sale_store_num;
            }

            public void setSale_store_num(double sale_store_num) {
                this.sale_store_num = sale_store_num;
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

            public int getAble_sale() {
                return able_sale;
            }

            public void setAble_sale(int able_sale) {
                this.able_sale = able_sale;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getValid_period() {
                return valid_period;
            }

            public void setValid_period(String valid_period) {
                this.valid_period = valid_period;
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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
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

            // Alias of sale_store_num
            public double getReal_store_num() {
                return sale_store_num;
            }

            /**
             * This writes sale_store_num, so whichever of setSale_store_num and setReal_store_num
             * runs last decides what both getters return.
             */
            public void setReal_store_num(double real_store_num) {
                this.sale_store_num = real_store_num;
            }

            /**
             * The accessor names keep the field's _$ prefix. The serialized key comes from the
             * annotation on the field, not from these names.
             */
            public String get_$Version9() {
                return _$Version9;
            }

            public void set_$Version9(String _$Version9) {
                this._$Version9 = _$Version9;
            }

            public String getMnemonic_code() {
                return mnemonic_code;
            }

            public void setMnemonic_code(String mnemonic_code) {
                this.mnemonic_code = mnemonic_code;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getStorage_methods() {
                return storage_methods;
            }

            public void setStorage_methods(String storage_methods) {
                this.storage_methods = storage_methods;
            }

            public double getCost_price() {
                return cost_price;
            }

            public void setCost_price(double cost_price) {
                this.cost_price = cost_price;
            }

            public int getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(int buy_count) {
                this.buy_count = buy_count;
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

            public String getThumbnail_pic() {
                return thumbnail_pic;
            }

            public void setThumbnail_pic(String thumbnail_pic) {
                this.thumbnail_pic = thumbnail_pic;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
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

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getGoods_label() {
                return goods_label;
            }

            public void setGoods_label(String goods_label) {
                this.goods_label = goods_label;
            }

            public int getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public double getMkt_price() {
                return mkt_price;
            }

            public void setMkt_price(double mkt_price) {
                this.mkt_price = mkt_price;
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

        }

        /**
         * One brand tally: key names the bucket and doc_count holds how many matches it covers.
         * doc_count reads 0 if never set.
         */
        public static class BrandsBean implements Serializable {
            private String key;
            private int doc_count;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public int getDoc_count() {
                return doc_count;
            }

            public void setDoc_count(int doc_count) {
                this.doc_count = doc_count;
            }
        }
    }
}
