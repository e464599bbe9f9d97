/*
 * Models merchant records as a three-level data tree: the outer class adds total and rows counts
 * and fixes DataBean as the type argument to BaseModel. DataBean carries list-level values plus a
 * list of MerchantInfoListBean entries, and each entry nests one ActivityInfoBean and a list of
 * CouponInfoBean. Every method is a plain getter or setter over a private field, with no
 * validation, derivation or cross-field updates, so fields can be set in any order and never
 * affect each other. Unset int, long and double fields read as zero, while Object, String,
 * Integer, List and nested-bean fields read as null.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * The type argument is the only link to DataBean here; how BaseModel stores or exposes a DataBean
 * is defined there, not in this class.
 */
public class VipMerchantBean extends BaseModel<VipMerchantBean.DataBean> {

    /**
     * Defaults to 0 when never set, and nothing ties it to rows or to the size of
     * merchant_info_list, so a caller comparing them must not assume they agree.
     */
    private int total;
    /**
     * Independent of total: setting rows to 20 leaves total unchanged, whatever its value.
     */
    private int rows;

    /**
     * Plain field read with no side effects; calling it before setTotal gives 0.
     */
    public int getTotal() {
        return total;
    }

    /**
     * Stores the value as given, negative numbers included, since there is no range check.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so instances need no enclosing VipMerchantBean and can be created with
     * new VipMerchantBean.DataBean().
     */
    public static class DataBean {
        /**
         * Declared as Object, so any value fits; callers must test the runtime type before
         * casting, as casting a String to Integer throws ClassCastException.
         */
        private Object image_path;
        private Object couponHave;
        /**
         * A primitive int, so an unset value and an explicit 0 read the same, unlike
         * merchantCount.
         */
        private int isExclusive;
        private Object alertInfo;
        /**
         * Integer rather than int, so null is possible: getMerchantCount returns null until set,
         * and assigning that result to an int variable auto-unboxes and throws
         * NullPointerException.
         */
        private Integer merchantCount;
        /**
         * Holds whatever List reference is passed to the setter; it is not copied and stays null
         * until set.
         */
        private List<MerchantInfoListBean> merchant_info_list;

        public Object getImage_path() {
            return image_path;
        }

        public void setImage_path(Object image_path) {
            this.image_path = image_path;
        }

        public Object getCouponHave() {
            return couponHave;
        }

        public void setCouponHave(Object couponHave) {
            this.couponHave = couponHave;
        }

        /**
         * Returns 0 when never set.
         */
        public int getIsExclusive() {
            return isExclusive;
        }

        public void setIsExclusive(int isExclusive) {
            this.isExclusive = isExclusive;
        }

        public Object getAlertInfo() {
            return alertInfo;
        }

        public void setAlertInfo(Object alertInfo) {
            this.alertInfo = alertInfo;
        }

        public Integer getMerchantCount() {
            return merchantCount;
        }

        public void setMerchantCount(Integer merchantCount) {
            this.merchantCount = merchantCount;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this DataBean; check for null before iterating, since a for-each over null throws
         * NullPointerException.
         */
        public List<MerchantInfoListBean> getMerchant_info_list() {
            return merchant_info_list;
        }

        public void setMerchant_info_list(List<MerchantInfoListBean> merchant_info_list) {
            this.merchant_info_list = merchant_info_list;
        }

        /**
         * Each list entry is a flat record whose accessor names are the field names with the first
         * letter capitalised, e.g. merchant_id pairs with getMerchant_id, so a JavaBean
         * introspector reports the property as merchant_id. Renaming a field without its
         * accessors, or the reverse, breaks that pairing.
         */
        public static class MerchantInfoListBean {
            /**
             * Kept as String, so values compare with equals, not ==, which compares references.
             */
            private String merchant_id;
            private String merchant_name;
            /**
             * Primitive int, so an absent value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int merchant_categoryid;
            private Object merchant_contacts;
            private Object merchant_contacts_mobile;
            private Object merchant_province;
            private Object merchant_province_name;
            private Object merchant_city;
            private Object merchant_city_name;
            private Object merchant_division;
            private Object merchant_division_name;
            private Object merchant_contacts_tel;
            private Object merchant_address;
            /**
             * Stored as text, so numeric use needs parsing, e.g. Double.parseDouble("120.15")
             * gives 120.15, while a non-numeric string throws NumberFormatException and null
             * throws NullPointerException.
             */
            private String merchant_lng;
            private String merchant_lat;
            /**
             * No format is checked in the setters, so begin and end hold any strings, and nothing
             * compares them; an end earlier than begin is stored as given.
             */
            private String merchant_hours_begin;
            private String merchant_hours_end;
            private String merchant_logo_url;
            private String merchant_logo_url_s;
            /**
             * Any int is accepted; the setter does not restrict it to a range.
             */
            private int merchant_status;
            private Object merchant_check_msg;
            /**
             * Flags such as is_online, is_insurance and is_business are int rather than boolean,
             * so values other than 0 and 1 can be stored; a test like getIs_online() == 1 treats
             * every other value alike.
             */
            private int is_online;
            /**
             * Unlike is_online this one is Object, so it is null when unset instead of 0.
             */
            private Object hys_is_online;
            private int is_insurance;
            private Object create_time;
            private Object modify_time;
            private Object business_nature;
            private Object qrcode;
            private Object merchant_contacts_tel_title;
            private Object merchant_code;
            /**
             * Primitive int with default 0, like the other int flags.
             */
            private int distributable;
            private Object erp_id;
            private Object merchant_licence_list;
            private Object item_total_count;
            /**
             * Separate from shipping_price and free_shipping_price below: setting one of these
             * Object fields never changes the matching double field, or the reverse.
             */
            private Object shipping_price_app;
            private Object free_shipping_price_app;
            private int is_business;
            private int isAddMember;
            private Object source_type;
            private Object version_id;
            private Object couponInfoList;
            private Object promotionInfoList;
            private Object approval_user;
            private Object approval_time;
            private Object hys_merchant_name;
            private Object hys_merchant_id;
            private Object mdt_pharm_type;
            private Object service_support;
            private Object merchant_admin;
            private Object tjr_name;
            private Object tjr_tel;
            private Object tjr_card;
            /**
             * Defaults to 0; any int, negative included, is stored.
             */
            private int order_count;
            /**
             * distance and distance_text are independent fields: setting distance to 1500 does not
             * rewrite distance_text, so both must be updated together if they are meant to match.
             */
            private int distance;
            private String distance_text;
            /**
             * Stored as double, so arithmetic on these values carries binary rounding, e.g. 0.1 +
             * 0.2 gives 0.30000000000000004; unset reads as 0.0.
             */
            private double shipping_price;
            private double free_shipping_price;
            /**
             * Single nested object, null until setActivity_info is called.
             */
            private ActivityInfoBean activity_info;
            /**
             * Not derived from couponInfo or promotionInfoList; it holds only what was last set, 0
             * by default.
             */
            private int promotionNum;
            /**
             * Typed list of CouponInfoBean, separate from the Object-typed couponInfoList field;
             * the two are never synchronised.
             */
            private List<CouponInfoBean> couponInfo;
            private Object hotSalesItems;
            /**
             * A long with default 0; the setter stores any value without conversion.
             */
            private long lastOrderTime;

            /**
             * The accessors below do not follow field order; each one reads or writes only its own
             * field, so their position has no effect.
             */
            public long getLastOrderTime() {
                return lastOrderTime;
            }

            public void setLastOrderTime(long lastOrderTime) {
                this.lastOrderTime = lastOrderTime;
            }

            /**
             * hotSalesItems is Object, so a caller needs a type test before any cast of this
             * result.
             */
            public Object getHotSalesItems() {
                return hotSalesItems;
            }

            public void setHotSalesItems(Object hotSalesItems) {
                this.hotSalesItems = hotSalesItems;
            }

            /**
             * Returns the stored String reference; null until set.
             */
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

            public Object getMerchant_contacts() {
                return merchant_contacts;
            }

            public void setMerchant_contacts(Object merchant_contacts) {
                this.merchant_contacts = merchant_contacts;
            }

            public Object getMerchant_contacts_mobile() {
                return merchant_contacts_mobile;
            }

            public void setMerchant_contacts_mobile(Object merchant_contacts_mobile) {
                this.merchant_contacts_mobile = merchant_contacts_mobile;
            }

            public Object getMerchant_province() {
                return merchant_province;
            }

            public void setMerchant_province(Object merchant_province) {
                this.merchant_province = merchant_province;
            }

            public Object getMerchant_province_name() {
                return merchant_province_name;
            }

            public void setMerchant_province_name(Object merchant_province_name) {
                this.merchant_province_name = merchant_province_name;
            }

            public Object getMerchant_city() {
                return merchant_city;
            }

            public void setMerchant_city(Object merchant_city) {
                this.merchant_city = merchant_city;
            }

            public Object getMerchant_city_name() {
                return merchant_city_name;
            }

            public void setMerchant_city_name(Object merchant_city_name) {
                this.merchant_city_name = merchant_city_name;
            }

            public Object getMerchant_division() {
                return merchant_division;
            }

            public void setMerchant_division(Object merchant_division) {
                this.merchant_division = merchant_division;
            }

            public Object getMerchant_division_name() {
                return merchant_division_name;
            }

            public void setMerchant_division_name(Object merchant_division_name) {
                this.merchant_division_name = merchant_division_name;
            }

            public Object getMerchant_contacts_tel() {
                return merchant_contacts_tel;
            }

            public void setMerchant_contacts_tel(Object merchant_contacts_tel) {
                this.merchant_contacts_tel = merchant_contacts_tel;
            }

            public Object getMerchant_address() {
                return merchant_address;
            }

            public void setMerchant_address(Object merchant_address) {
                this.merchant_address = merchant_address;
            }

            /**
             * Returns the raw text unchanged; no trimming or parsing happens here.
             */
            public String getMerchant_lng() {
                return merchant_lng;
            }

            public void setMerchant_lng(String merchant_lng) {
                this.merchant_lng = merchant_lng;
            }

            public String getMerchant_lat() {
                return merchant_lat;
            }

            public void setMerchant_lat(String merchant_lat) {
                this.merchant_lat = merchant_lat;
            }

            public String getMerchant_hours_begin() {
                return merchant_hours_begin;
            }

            public void setMerchant_hours_begin(String merchant_hours_begin) {
                this.merchant_hours_begin = merchant_hours_begin;
            }

            public String getMerchant_hours_end() {
                return merchant_hours_end;
            }

            public void setMerchant_hours_end(String merchant_hours_end) {
                this.merchant_hours_end = merchant_hours_end;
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

            public int getMerchant_status() {
                return merchant_status;
            }

            public void setMerchant_status(int merchant_status) {
                this.merchant_status = merchant_status;
            }

            public Object getMerchant_check_msg() {
                return merchant_check_msg;
            }

            public void setMerchant_check_msg(Object merchant_check_msg) {
                this.merchant_check_msg = merchant_check_msg;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public Object getHys_is_online() {
                return hys_is_online;
            }

            public void setHys_is_online(Object hys_is_online) {
                this.hys_is_online = hys_is_online;
            }

            public int getIs_insurance() {
                return is_insurance;
            }

            public void setIs_insurance(int is_insurance) {
                this.is_insurance = is_insurance;
            }

            public Object getCreate_time() {
                return create_time;
            }

            public void setCreate_time(Object create_time) {
                this.create_time = create_time;
            }

            public Object getModify_time() {
                return modify_time;
            }

            public void setModify_time(Object modify_time) {
                this.modify_time = modify_time;
            }

            public Object getBusiness_nature() {
                return business_nature;
            }

            public void setBusiness_nature(Object business_nature) {
                this.business_nature = business_nature;
            }

            public Object getQrcode() {
                return qrcode;
            }

            public void setQrcode(Object qrcode) {
                this.qrcode = qrcode;
            }

            public Object getMerchant_contacts_tel_title() {
                return merchant_contacts_tel_title;
            }

            public void setMerchant_contacts_tel_title(Object merchant_contacts_tel_title) {
                this.merchant_contacts_tel_title = merchant_contacts_tel_title;
            }

            public Object getMerchant_code() {
                return merchant_code;
            }

            public void setMerchant_code(Object merchant_code) {
                this.merchant_code = merchant_code;
            }

            public int getDistributable() {
                return distributable;
            }

            public void setDistributable(int distributable) {
                this.distributable = distributable;
            }

            /**
             * Object-typed despite the list-like name; nothing here converts it to a List.
             */
            public Object getMerchant_licence_list() {
                return merchant_licence_list;
            }

            public void setMerchant_licence_list(Object merchant_licence_list) {
                this.merchant_licence_list = merchant_licence_list;
            }

            public Object getItem_total_count() {
                return item_total_count;
            }

            public void setItem_total_count(Object item_total_count) {
                this.item_total_count = item_total_count;
            }

            public Object getShipping_price_app() {
                return shipping_price_app;
            }

            public void setShipping_price_app(Object shipping_price_app) {
                this.shipping_price_app = shipping_price_app;
            }

            public Object getFree_shipping_price_app() {
                return free_shipping_price_app;
            }

            public void setFree_shipping_price_app(Object free_shipping_price_app) {
                this.free_shipping_price_app = free_shipping_price_app;
            }

            /**
             * Another int flag; see is_online for the 0-or-1 caveat.
             */
            public int getIs_business() {
                return is_business;
            }

            public void setIs_business(int is_business) {
                this.is_business = is_business;
            }

            /**
             * getIsAddMember keeps the field name's capital A, so the introspected property is
             * isAddMember, not addMember.
             */
            public int getIsAddMember() {
                return isAddMember;
            }

            public void setIsAddMember(int isAddMember) {
                this.isAddMember = isAddMember;
            }

            public Object getSource_type() {
                return source_type;
            }

            public void setSource_type(Object source_type) {
                this.source_type = source_type;
            }

            public Object getVersion_id() {
                return version_id;
            }

            public void setVersion_id(Object version_id) {
                this.version_id = version_id;
            }

            public Object getCouponInfoList() {
                return couponInfoList;
            }

            public void setCouponInfoList(Object couponInfoList) {
                this.couponInfoList = couponInfoList;
            }

            public Object getPromotionInfoList() {
                return promotionInfoList;
            }

            public void setPromotionInfoList(Object promotionInfoList) {
                this.promotionInfoList = promotionInfoList;
            }

            public Object getApproval_user() {
                return approval_user;
            }

            public void setApproval_user(Object approval_user) {
                this.approval_user = approval_user;
            }

            public Object getApproval_time() {
                return approval_time;
            }

            public void setApproval_time(Object approval_time) {
                this.approval_time = approval_time;
            }

            public Object getHys_merchant_name() {
                return hys_merchant_name;
            }

            public void setHys_merchant_name(Object hys_merchant_name) {
                this.hys_merchant_name = hys_merchant_name;
            }

            public Object getHys_merchant_id() {
                return hys_merchant_id;
            }

            public void setHys_merchant_id(Object hys_merchant_id) {
                this.hys_merchant_id = hys_merchant_id;
            }

            public Object getMdt_pharm_type() {
                return mdt_pharm_type;
            }

            public void setMdt_pharm_type(Object mdt_pharm_type) {
                this.mdt_pharm_type = mdt_pharm_type;
            }

            public Object getService_support() {
                return service_support;
            }

            public void setService_support(Object service_support) {
                this.service_support = service_support;
            }

            public Object getMerchant_admin() {
                return merchant_admin;
            }

            public void setMerchant_admin(Object merchant_admin) {
                this.merchant_admin = merchant_admin;
            }

            public Object getTjr_name() {
                return tjr_name;
            }

            public void setTjr_name(Object tjr_name) {
                this.tjr_name = tjr_name;
            }

            public Object getTjr_tel() {
                return tjr_tel;
            }

            public void setTjr_tel(Object tjr_tel) {
                this.tjr_tel = tjr_tel;
            }

            public Object getTjr_card() {
                return tjr_card;
            }

            public void setTjr_card(Object tjr_card) {
                this.tjr_card = tjr_card;
            }

            public Object getErp_id() {
                return erp_id;
            }

            public void setErp_id(Object erp_id) {
                this.erp_id = erp_id;
            }

            /**
             * Reads 0 until set; nothing increments it here.
             */
            public int getOrder_count() {
                return order_count;
            }

            public void setOrder_count(int order_count) {
                this.order_count = order_count;
            }

            /**
             * Plain read of the int; no conversion from distance_text takes place.
             */
            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public String getDistance_text() {
                return distance_text;
            }

            public void setDistance_text(String distance_text) {
                this.distance_text = distance_text;
            }

            /**
             * Returns the double field only; shipping_price_app is never consulted.
             */
            public double getShipping_price() {
                return shipping_price;
            }

            public void setShipping_price(double shipping_price) {
                this.shipping_price = shipping_price;
            }

            /**
             * Plain read of the double; no comparison with shipping_price is made.
             */
            public double getFree_shipping_price() {
                return free_shipping_price;
            }

            public void setFree_shipping_price(double free_shipping_price) {
                this.free_shipping_price = free_shipping_price;
            }

            /**
             * Returns the same ActivityInfoBean instance that was set, so changes made to it show
             * up in this entry.
             */
            public ActivityInfoBean getActivity_info() {
                return activity_info;
            }

            public void setActivity_info(ActivityInfoBean activity_info) {
                this.activity_info = activity_info;
            }

            public int getPromotionNum() {
                return promotionNum;
            }

            public void setPromotionNum(int promotionNum) {
                this.promotionNum = promotionNum;
            }

            /**
             * Returns the stored list itself; null when unset, empty only if an empty list was
             * set.
             */
            public List<CouponInfoBean> getCouponInfo() {
                return couponInfo;
            }

            public void setCouponInfo(List<CouponInfoBean> couponInfo) {
                this.couponInfo = couponInfo;
            }

            /**
             * Holds one name and one count; activity_name is Object so it can be null or any type,
             * while activity_num reads 0 when unset.
             */
            public static class ActivityInfoBean {

                private Object activity_name;
                private int activity_num;

                public Object getActivity_name() {
                    return activity_name;
                }

                public void setActivity_name(Object activity_name) {
                    this.activity_name = activity_name;
                }

                public int getActivity_num() {
                    return activity_num;
                }

                /**
                 * Stores any int, so no check keeps the count non-negative.
                 */
                public void setActivity_num(int activity_num) {
                    this.activity_num = activity_num;
                }
            }

            /**
             * Each coupon entry pairs two int codes with a list of text lines; nothing here
             * interprets the codes.
             */
            public static class CouponInfoBean {

                private int promotion_type;
                private int available_item;
                /**
                 * Stored by reference like the other lists; getContent hands back this same list.
                 */
                private List<String> content;

                /**
                 * Returns the stored code; any int may appear, since the setter accepts all
                 * values.
                 */
                public int getPromotion_type() {
                    return promotion_type;
                }

                public void setPromotion_type(int promotion_type) {
                    this.promotion_type = promotion_type;
                }

                public List<String> getContent() {
                    return content;
                }

                public void setContent(List<String> content) {
                    this.content = content;
                }

                /**
                 * Declared after getContent though the field comes earlier; the order of accessors
                 * does not matter.
                 */
                public int getAvailable_item() {
                    return available_item;
                }

                public void setAvailable_item(int available_item) {
                    this.available_item = available_item;
                }
            }
        }
    }
}
