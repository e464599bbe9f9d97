/*
 * Holds a merchant's store details as the payload of a BaseModel response, with DataBean as the
 * payload type and four nested record classes for the lists it carries. DataBean keeps almost
 * every value as a String, even coordinates, counts, prices and flags, so readers must parse them
 * wherever numbers or booleans are needed. Licence is the only nested class that can travel
 * through an Android Parcel as well as through Java serialization; the others are Serializable
 * only. All nested classes are static, so each can be built without a MerchantBean instance.
 */
package com.garneno.hybbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument names the nested DataBean as the payload type handed to BaseModel, so renaming
 * or reshaping DataBean changes what this response carries.
 */
public class MerchantBean extends BaseModel<MerchantBean.DataBean> {
    /**
     * 营业执照实体类，用来暂存营业执照信息
     */
    public static class Licence implements Parcelable, Serializable {
        /**
         * Reads eight strings back in exactly the order writeToParcel writes them. The Parcel
         * holds no field names, so reordering, adding or removing a field in only one of the two
         * methods shifts every later value into the wrong field. Null strings come back as null.
         * Being the only constructor and protected, it limits plain new Licence(...) to this
         * package and subclasses; elsewhere instances come from CREATOR or from deserialization.
         */
        protected Licence(Parcel in) {
            licence_expirydate = in.readString();
            licence_image_url = in.readString();
            licence_no = in.readString();
            licence_type = in.readString();
            business_licence_id = in.readString();
            businessLicenceIdStr = in.readString();
            licence_image_url_s = in.readString();
            merchant_id = in.readString();
        }

        /**
         * Android's Parcelable contract looks this field up by name when unparcelling a Licence,
         * so it must keep the name CREATOR and stay public and static.
         */
        public static final Creator<Licence> CREATOR = new Creator<Licence>() {
            @Override
            public Licence createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes the next eight strings from
                // the parcel's current read position.
                return new Licence(in);
            }

            @Override
            public Licence[] newArray(int size) {
                // Only allocates an array of the requested length; each slot starts as null.
                return new Licence[size];
            }
        };

        public String getBusinessLicenceIdStr() {
            return businessLicenceIdStr;
        }

        public void setBusinessLicenceIdStr(String businessLicenceIdStr) {
            this.businessLicenceIdStr = businessLicenceIdStr;
        }

        public String getBusiness_licence_id() {
            return business_licence_id;
        }

        public void setBusiness_licence_id(String business_licence_id) {
            this.business_licence_id = business_licence_id;
        }

        public String getLicence_image_url_s() {
            return licence_image_url_s;
        }

        public void setLicence_image_url_s(String licence_image_url_s) {
            this.licence_image_url_s = licence_image_url_s;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        /**
         * Declared in the same order in which they are parcelled, so this list can be used to
         * check writeToParcel and the Parcel constructor against each other.
         */
        private String licence_expirydate;
        private String licence_image_url;
        private String licence_no;
        private String licence_type;
        private String business_licence_id;
        private String businessLicenceIdStr;
        private String licence_image_url_s;
        private String merchant_id;

        public String getLicence_expirydate() {
            return licence_expirydate;
        }

        public void setLicence_expirydate(String licence_expirydate) {
            this.licence_expirydate = licence_expirydate;
        }

        public String getLicence_image_url() {
            return licence_image_url;
        }

        public void setLicence_image_url(String licence_image_url) {
            this.licence_image_url = licence_image_url;
        }

        public String getLicence_no() {
            return licence_no;
        }

        public void setLicence_no(String licence_no) {
            this.licence_no = licence_no;
        }

        public String getLicence_type() {
            return licence_type;
        }

        public void setLicence_type(String licence_type) {
            this.licence_type = licence_type;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written and no file descriptors, so no
            // file-descriptor flag is needed.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the same order the Parcel constructor reads. The flags argument is not
            // used because no field is itself Parcelable. Any new field must be added at the same
            // position here and in the constructor.
            dest.writeString(licence_expirydate);
            dest.writeString(licence_image_url);
            dest.writeString(licence_no);
            dest.writeString(licence_type);
            dest.writeString(business_licence_id);
            dest.writeString(businessLicenceIdStr);
            dest.writeString(licence_image_url_s);
            dest.writeString(merchant_id);
        }
    }

    /**
     * Holds only String fields and is Serializable, so it does not block Java serialization of a
     * DataBean that holds a list of these. Unlike Licence it is not Parcelable.
     */
    public static class PharmacistListBean implements Serializable {
        private String pharmacist_credentials;
        private String qualification_number;
        private String pharmacist_name;
        private String merchant_id;
        private String merchant_pharmacist_id;

        public String getPharmacist_credentials() {
            return pharmacist_credentials;
        }

        public void setPharmacist_credentials(String pharmacist_credentials) {
            this.pharmacist_credentials = pharmacist_credentials;
        }

        public String getQualification_number() {
            return qualification_number;
        }

        public void setQualification_number(String qualification_number) {
            this.qualification_number = qualification_number;
        }

        public String getPharmacist_name() {
            return pharmacist_name;
        }

        public void setPharmacist_name(String pharmacist_name) {
            this.pharmacist_name = pharmacist_name;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_pharmacist_id() {
            return merchant_pharmacist_id;
        }

        public void setMerchant_pharmacist_id(String merchant_pharmacist_id) {
            this.merchant_pharmacist_id = merchant_pharmacist_id;
        }
    }


    /**
     * Every field starts as null except the two ints, which start at 0, so callers check the
     * strings and lists for null before use. Because it is Serializable, each element type in its
     * lists must be Serializable too; Licence, PharmacistListBean, Promotion and Coupon all are.
     * No field is transient.
     */
    public static class DataBean implements Serializable {

        private String shipping_price_app;
        private String free_shipping_price_app;
        private String merchant_address;
        private String merchant_categoryid;
        private String merchant_city;
        private String merchant_hours_begin;
        private String merchant_hours_end;
        private String merchant_contacts;
        private String merchant_contacts_mobile;
        private String merchant_contacts_tel;
        private String merchant_contacts_tel_title;
        private String merchant_division;
        private String merchant_id;
        private String merchant_logo_url;
        private String merchant_logo_url_s;
        private String merchant_name;
        private String merchant_province;
        /**
         * Kept as a String like the other numeric-looking fields; parse it before comparing or
         * adding.
         */
        private String item_total_count;
        /**
         * These three flags are Strings, and their getters return them unchanged, unlike
         * isAddMember, whose getter turns it into a boolean.
         */
        private String is_online;
        private String is_insurance;
        private String is_business;
        private String business_nature;
        /**
         * Latitude and longitude are Strings. Convert them, for example with Double.parseDouble,
         * before any distance math; an empty or non-numeric value then throws
         * NumberFormatException.
         */
        private String merchant_lat;
        private String merchant_lng;
        /**
         * Stored as an int but read through getIsAddMember as a boolean, while setIsAddMember
         * still takes the raw int.
         */
        private int isAddMember;
        /**
         * Licence is both Parcelable and Serializable; inside this list it is written through Java
         * serialization along with the rest of DataBean.
         */
        private List<Licence> merchant_licence_list;
        private List<PharmacistListBean> pharmacistList;
        /**
         * Promotion and Coupon here are MerchantBean's own nested classes, not
         * OrderChooseCouponBean.Coupon, which has different fields and an int type.
         */
        private List<Promotion> promotionInfoList;
        private List<Coupon> couponInfoList;
        //判断是否可以配送
        private int distributable;
        //店铺公告
        private String noticeContent;

        /**
         * Returns the raw int, which is 0 when never set. There is no boolean view as there is for
         * isAddMember, so callers compare the value themselves.
         */
        public int getDistributable() {
            return distributable;
        }

        public void setDistributable(int distributable) {
            this.distributable = distributable;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        /**
         * Returns true only when the stored int is exactly 1: 1 gives true, while 0 (the default),
         * 2 or -1 give false. The getter and setter types differ, so the boolean read here cannot
         * be passed back into setIsAddMember.
         */
        public boolean getIsAddMember() {
            return isAddMember == 1;
        }

        public void setIsAddMember(int isAddMember) {
            this.isAddMember = isAddMember;
        }

        /**
         * Returns the same list object that is stored, so changes a caller makes to it are visible
         * through this bean. Returns null when no list was set.
         */
        public List<Coupon> getCouponInfoList() {
            return couponInfoList;
        }

        public void setCouponInfoList(List<Coupon> couponInfoList) {
            this.couponInfoList = couponInfoList;
        }

        public List<Promotion> getPromotionInfoList() {
            return promotionInfoList;
        }

        public void setPromotionInfoList(List<Promotion> promotionInfoList) {
            this.promotionInfoList = promotionInfoList;
        }


        public String getIs_business() {
            return is_business;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public String getBusiness_nature() {
            return business_nature;
        }

        public void setBusiness_nature(String business_nature) {
            this.business_nature = business_nature;
        }

        public List<PharmacistListBean> getPharmacistList() {
            return pharmacistList;
        }

        public void setPharmacistList(List<PharmacistListBean> pharmacistList) {
            this.pharmacistList = pharmacistList;
        }

        public String getIs_insurance() {
            return is_insurance;
        }

        public void setIs_insurance(String is_insurance) {
            this.is_insurance = is_insurance;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getItem_total_count() {
            return item_total_count;
        }

        public void setItem_total_count(String item_total_count) {
            this.item_total_count = item_total_count;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }

        public String getMerchant_categoryid() {
            return merchant_categoryid;
        }

        public void setMerchant_categoryid(String merchant_categoryid) {
            this.merchant_categoryid = merchant_categoryid;
        }

        public String getMerchant_city() {
            return merchant_city;
        }

        public void setMerchant_city(String merchant_city) {
            this.merchant_city = merchant_city;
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

        public String getMerchant_contacts_tel_title() {
            return merchant_contacts_tel_title;
        }

        public void setMerchant_contacts_tel_title(String merchant_contacts_tel_title) {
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

        /**
         * Both shipping amounts are Strings; parse them before doing any arithmetic on them.
         */
        public String getFree_shipping_price_app() {
            return free_shipping_price_app;
        }

        public void setFree_shipping_price_app(String free_shipping_price_app) {
            this.free_shipping_price_app = free_shipping_price_app;
        }

        public String getShipping_price_app() {
            return shipping_price_app;
        }

        public void setShipping_price_app(String shipping_price_app) {
            this.shipping_price_app = shipping_price_app;
        }

        /**
         * Like the other list getters, returns the stored list itself, or null if none was set.
         */
        public List<Licence> getMerchant_licence_list() {
            return merchant_licence_list;
        }

        public void setMerchant_licence_list(List<Licence> merchant_licence_list) {
            this.merchant_licence_list = merchant_licence_list;
        }

    }

    /**
     * A two-field Serializable record carried in DataBean's promotion list. Its type is a free
     * String, so any value that is set comes back unchanged.
     */
    public static class Promotion implements Serializable {
        private String promotionType;
        private String promotion_content;

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotion_content() {
            return promotion_content;
        }

        public void setPromotion_content(String promotion_content) {
            this.promotion_content = promotion_content;
        }
    }

    /**
     * Every field is a String, including the price and the flags isCanPush and isGet, and each is
     * returned exactly as set. Only couponType is turned into a boolean by its getter.
     */
    public static class Coupon implements Serializable {


        /**
         * couponDes : 该劵中的折扣低于商品本身折扣，不可用！
         * couponId : 2017010600000316
         * couponMark : 个
         * couponName : 休闲零食卷
         * couponPrice : ￥5
         * couponTimeDes : 有效期：2017.01.06至2017.03.06
         * couponType : 1
         * isCanPush : 0
         * isGet : 0
         */


        private String couponDes;
        private String couponId;
        private String couponMark;
        private String couponName;
        private String couponPrice;
        private String couponTimeDes;
        private String couponType;
        private String isCanPush;
        private String isGet;

        /**
         * 判断是否为优惠卷 1为优惠卷，2为团购优惠价
         */
        public boolean getCouponType() {
            // Returns true only for the exact string "2"; "1", " 2" or any other value gives
            // false. couponType must be set before this is called, because equals is invoked on
            // the field itself.
            return couponType.equals("2");
        }

        /**
         * Stores the raw String. The only way to read it back is the boolean view from
         * getCouponType.
         */
        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getIsCanPush() {
            return isCanPush;
        }

        public void setIsCanPush(String isCanPush) {
            this.isCanPush = isCanPush;
        }

        public String getCouponDes() {
            return couponDes;
        }

        public void setCouponDes(String couponDes) {
            this.couponDes = couponDes;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponMark() {
            return couponMark;
        }

        public void setCouponMark(String couponMark) {
            this.couponMark = couponMark;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCouponTimeDes() {
            return couponTimeDes;
        }

        public void setCouponTimeDes(String couponTimeDes) {
            this.couponTimeDes = couponTimeDes;
        }

        public String getIsGet() {
            return isGet;
        }

        public void setIsGet(String isGet) {
            this.isGet = isGet;
        }
    }
}
