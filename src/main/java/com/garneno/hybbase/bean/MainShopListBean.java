/*
 * Holds a shop listing as plain data objects. The outer class carries the counts total and rows
 * plus a hasDate marker, and its BaseModel type argument is the nested DataBeans. DataBeans groups
 * listing-level values with a list of MerchantInfoListBean entries, and each merchant entry holds
 * lists of CouponInfo and HotSaleItem and one ActivityInfoBean. Apart from
 * ActivityInfoBean.toString every method is a plain getter or setter, so nothing is validated,
 * copied or derived, and the objects share only the references callers hand in.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument binds BaseModel to DataBeans. Unlike the nested types, this outer class does
 * not itself declare Serializable.
 */
public class  MainShopListBean extends BaseModel<MainShopListBean.DataBeans>{

    /**
     * Starts at -1 on every new instance and keeps that value until a caller assigns another one,
     * either through setHasDate or directly, since the field is public.
     */
    public int hasDate=-1;

    /**
     * Only a setter exists for hasDate, so readers take the public field itself; no method here
     * ever changes it on its own.
     */
    public void setHasDate(int hasDate) {
        this.hasDate = hasDate;
    }

    /**
     * Both counts are plain ints that default to 0 and are never checked against the length of any
     * list in DataBeans.
     */
    private int total;
    private int rows;

    public int getTotal() {
        return total;
    }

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
     * Declares no serialVersionUID, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field changes it, and copies serialized before the change then fail
     * to deserialize with InvalidClassException; the same holds for each nested type.
     */
    public static class DataBeans implements Serializable{


    /**
     * Stored as an int like merchantCount and isExclusive. Unset ints read 0, so a caller cannot
     * tell a value of 0 from one that was never set.
     */
    private int couponHave;

    private int merchantCount;
    private int isExclusive;
    private String alertInfo;
    private String image_path;
    /**
     * Null until setMerchant_info_list is called, so callers must check for null before iterating.
     * An empty list and a null list are kept apart.
     */
    private List<MerchantInfoListBean> merchant_info_list;

    public int getMerchantCount() {
        return merchantCount;
    }

    public void setMerchantCount(int merchantCount) {
        this.merchantCount = merchantCount;
    }

    public String getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public List<MerchantInfoListBean> getMerchant_info_list() {
        return merchant_info_list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later adds or removes on that list
     * show up through getMerchant_info_list.
     */
    public void setMerchant_info_list(List<MerchantInfoListBean> merchant_info_list) {
        this.merchant_info_list = merchant_info_list;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public int getCouponHave() {
        return couponHave;
    }

    public void setCouponHave(int couponHave) {
        this.couponHave = couponHave;
    }


    /**
     * Static class nested in DataBeans, so code outside refers to it as
     * MainShopListBean.DataBeans.MerchantInfoListBean. It needs no enclosing instance to be
     * created or deserialized.
     */
    public static class MerchantInfoListBean implements Serializable {
        private List<CouponInfo> couponInfo;
        private int isAddMember;
        private int promotionNum;
        public int getPromotionNum() {
            return promotionNum;
        }

        public void setPromotionNum(int promotionNum) {
            this.promotionNum = promotionNum;
        }

        public List<CouponInfo> getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(List<CouponInfo> couponInfo) {
            this.couponInfo = couponInfo;
        }

        public int getIsAddMember() {
            return isAddMember;
        }

        public void setIsAddMember(int isAddMember) {
            this.isAddMember = isAddMember;
        }

        /**
         * 热销单品
         */
        private List<HotSaleItem> hotSalesItems;

        /**
         * HotSaleItem resolves to the sibling class declared directly in DataBeans, not to a class
         * inside MerchantInfoListBean. The list is null until set and is stored by reference, like
         * the other lists here.
         */
        public List<HotSaleItem> getHotSalesItems() {
            return hotSalesItems;
        }

        public void setHotSalesItems(List<HotSaleItem> hotSalesItems) {
            this.hotSalesItems = hotSalesItems;
        }

        /**
         * Null until set. Serializing a merchant entry also writes this object, which is why
         * ActivityInfoBean implements Serializable.
         */
        private ActivityInfoBean activity_info;
        private int business_nature;
        /**
         * The numeric distance and distance_text are set independently. For example,
         * setDistance(1200) leaves distance_text as it was, so both must be updated together to
         * stay in step.
         */
        private int distance;
        private String distance_text;
        private int distributable;
        /**
         * The price fields use three numeric types: long for both free-shipping prices, double for
         * shipping_price and int for shipping_price_app. Moving a value from the double to the int
         * needs a cast that truncates toward zero, so 4.9 becomes 4.
         */
        private long free_shipping_price;
        private long free_shipping_price_app;
        private int is_business;
        private int is_insurance;
        /**
         * The only boolean flag among these fields; the other is_ fields are ints. Its getter is
         * therefore named isIs_member rather than getIs_member.
         */
        private boolean is_member;
        private int is_online;
        private int item_total_count;
        private String merchant_address;
        private int merchant_categoryid;
        private String merchant_check_msg;
        private String merchant_city;
        private int merchant_code;
        private String merchant_contacts;
        private String merchant_contacts_mobile;
        private String merchant_contacts_tel;
        private int merchant_contacts_tel_title;
        private String merchant_division;
        private String merchant_hours_begin;
        private String merchant_hours_end;
        private String merchant_id;
        /**
         * Coordinates are kept as Strings. Any arithmetic first needs parsing: Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on an unset
         * (null) value.
         */
        private String merchant_lat;
        private String merchant_lng;
        private String merchant_logo_url;
        private String merchant_logo_url_s;
        private String merchant_name;
        private String merchant_province;
        private int merchant_status;
        private long modify_time;
        private double shipping_price;
        private int shipping_price_app;

        public ActivityInfoBean getActivity_info() {
            return activity_info;
        }

        public void setActivity_info(ActivityInfoBean activity_info) {
            this.activity_info = activity_info;
        }

        public int getBusiness_nature() {
            return business_nature;
        }

        public void setBusiness_nature(int business_nature) {
            this.business_nature = business_nature;
        }

        /**
         * Returns 0 both for a distance of zero and for an entry whose distance was never set.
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



        public long getFree_shipping_price() {
            return free_shipping_price;
        }

        public void setFree_shipping_price(long free_shipping_price) {
            this.free_shipping_price = free_shipping_price;
        }

        public long getFree_shipping_price_app() {
            return free_shipping_price_app;
        }

        public void setFree_shipping_price_app(long free_shipping_price_app) {
            this.free_shipping_price_app = free_shipping_price_app;
        }

        public int getIs_business() {
            return is_business;
        }

        public void setIs_business(int is_business) {
            this.is_business = is_business;
        }

        public int getIs_insurance() {
            return is_insurance;
        }

        public void setIs_insurance(int is_insurance) {
            this.is_insurance = is_insurance;
        }

        /**
         * Under the JavaBeans boolean naming rule, the "is" prefix maps this getter to a property
         * named is_member, which matches the field name.
         */
        public boolean isIs_member() {
            return is_member;
        }

        public void setIs_member(boolean is_member) {
            this.is_member = is_member;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getItem_total_count() {
            return item_total_count;
        }

        public void setItem_total_count(int item_total_count) {
            this.item_total_count = item_total_count;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }

        public int getMerchant_categoryid() {
            return merchant_categoryid;
        }

        public void setMerchant_categoryid(int merchant_categoryid) {
            this.merchant_categoryid = merchant_categoryid;
        }

        public String getMerchant_check_msg() {
            return merchant_check_msg;
        }

        public void setMerchant_check_msg(String merchant_check_msg) {
            this.merchant_check_msg = merchant_check_msg;
        }

        public String getMerchant_city() {
            return merchant_city;
        }

        public void setMerchant_city(String merchant_city) {
            this.merchant_city = merchant_city;
        }

        public int getMerchant_code() {
            return merchant_code;
        }

        public void setMerchant_code(int merchant_code) {
            this.merchant_code = merchant_code;
        }

        public String getMerchant_contacts() {
            return merchant_contacts;
        }

        public void setMerchant_contacts(String merchant_contacts) {
            this.merchant_contacts = merchant_contacts;
        }

        public String getMerchant_contacts_mobile() {
            return merchant_contacts_mobile;
        }

        public void setMerchant_contacts_mobile(String merchant_contacts_mobile) {
            this.merchant_contacts_mobile = merchant_contacts_mobile;
        }

        public String getMerchant_contacts_tel() {
            return merchant_contacts_tel;
        }

        public void setMerchant_contacts_tel(String merchant_contacts_tel) {
            this.merchant_contacts_tel = merchant_contacts_tel;
        }

        public int getMerchant_contacts_tel_title() {
            return merchant_contacts_tel_title;
        }

        public void setMerchant_contacts_tel_title(int merchant_contacts_tel_title) {
            this.merchant_contacts_tel_title = merchant_contacts_tel_title;
        }

        public String getMerchant_division() {
            return merchant_division;
        }

        public void setMerchant_division(String merchant_division) {
            this.merchant_division = merchant_division;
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

        /**
         * merchant_id is a String while merchant_code is an int, so the two cannot be compared or
         * swapped without converting one of them.
         */
        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_lat() {
            return merchant_lat;
        }

        public void setMerchant_lat(String merchant_lat) {
            this.merchant_lat = merchant_lat;
        }

        public String getMerchant_lng() {
            return merchant_lng;
        }

        public void setMerchant_lng(String merchant_lng) {
            this.merchant_lng = merchant_lng;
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

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getMerchant_province() {
            return merchant_province;
        }

        public void setMerchant_province(String merchant_province) {
            this.merchant_province = merchant_province;
        }

        public int getMerchant_status() {
            return merchant_status;
        }

        public void setMerchant_status(int merchant_status) {
            this.merchant_status = merchant_status;
        }

        public long getModify_time() {
            return modify_time;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public int getDistributable() {
            return distributable;
        }

        public void setDistributable(int distributable) {
            this.distributable = distributable;
        }

        public double getShipping_price() {
            return shipping_price;
        }

        public void setShipping_price(double shipping_price) {
            this.shipping_price = shipping_price;
        }

        public int getShipping_price_app() {
            return shipping_price_app;
        }

        public void setShipping_price_app(int shipping_price_app) {
            this.shipping_price_app = shipping_price_app;
        }

        /**
         * Static class nested in MerchantInfoListBean. It holds one name and one count and is the
         * only type in the file that overrides toString.
         */
        public static class ActivityInfoBean implements Serializable {

            private String activity_name;
            private int activity_num;

            /**
             * Joins both fields into one line. For example, a name of X and a count of 3 give
             * ActivityInfoBean{activity_name='X', activity_num=3}, while an unset name prints as
             * activity_name='null' and raises no exception.
             */
            @Override
            public String toString() {
                return "ActivityInfoBean{" +
                        "activity_name='" + activity_name + '\'' +
                        ", activity_num=" + activity_num +
                        '}';
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public int getActivity_num() {
                return activity_num;
            }

            public void setActivity_num(int activity_num) {
                this.activity_num = activity_num;
            }
        }
        /**
         * Each merchant entry can carry several of these in its couponInfo list. Both
         * promotion_type and available_item are ints that default to 0.
         */
        public static class CouponInfo implements Serializable {
            private int promotion_type;
            /**
             * A list of plain strings, kept by reference and null until setContent is called.
             * Nothing here enforces its length or the format of its entries.
             */
            private List<String>  content;
            private int available_item;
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

            public int getAvailable_item() {
                return available_item;
            }

            public void setAvailable_item(int available_item) {
                this.available_item = available_item;
            }
        }
    }

        /**
         * Declared as a direct member of DataBeans, after MerchantInfoListBean closes;
         * MerchantInfoListBean reaches it by its simple name through the enclosing scope.
         */
        public static class HotSaleItem implements Serializable {

            private String imgUrl;
            /**
             * itemId is a long while merchantItemId is a String. The two are stored separately and
             * neither is derived from the other.
             */
            private long itemId;
            private String merchantItemId;
            /**
             * The order value is a String, so sorting by it compares text: "10" comes before "9"
             * unless the caller parses it to a number first.
             */
            private String order;
            private int identification;
            private int group_type;

            public String getMerchantItemId() {
                return merchantItemId;
            }

            public void setMerchantItemId(String merchantItemId) {
                this.merchantItemId = merchantItemId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public long getItemId() {
                return itemId;
            }

            public void setItemId(long itemId) {
                this.itemId = itemId;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
            }

            /**
             * group_type and identification are ints that default to 0 and are not checked against
             * any set of allowed values.
             */
            public int getGroup_type() {
                return group_type;
            }

            public void setGroup_type(int group_type) {
                this.group_type = group_type;
            }
        }
}
}
