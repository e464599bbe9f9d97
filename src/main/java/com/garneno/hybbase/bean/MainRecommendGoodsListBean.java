/*
 * Holds the recommended-goods payload. The outer class binds BaseModel to DataBean and adds two
 * int fields, hasDate and wdd, that callers set and read through plain accessors. DataBean groups
 * a header image_path with two lists, healthy-information entries and recommended items, each
 * described by a nested bean whose fields are only stored and returned. Nothing here computes a
 * value, and lists come back as the same references that were set.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class MainRecommendGoodsListBean  extends BaseModel<MainRecommendGoodsListBean.DataBean>{
    /**
     * Public, so it can be read or written directly as well as through the accessors; any int is
     * accepted, and it stays -1 until setHasDate runs or something assigns it.
     */
    public int hasDate=-1; // -1初始状态
    /**
     * Returns the raw int despite the is prefix, so callers compare it with -1 or another value
     * instead of testing a boolean.
     */
    public int isHasDate(){
        return hasDate;
    }
    public void setHasDate(int anInt) {
        hasDate=anInt;
    }
    /**
     * Defaults to 0 and, unlike hasDate, is private, so only setWdd changes it.
     */
    private int wdd;

    public int getWdd() {
        return wdd;
    }

    public void setWdd(int wdd) {
        this.wdd = wdd;
    }

    /**
     * Each list field starts null, so a caller must check before iterating a section the payload
     * did not fill.
     */
    public static class DataBean {

        private String image_path;

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        private List<HealthyInformationListBean> healthyInformation_list;
        private List<RecommendListBean> recommend_list;

        public List<HealthyInformationListBean> getHealthyInformation_list() {
            return healthyInformation_list;
        }

        public void setHealthyInformation_list(List<HealthyInformationListBean> healthyInformation_list) {
            this.healthyInformation_list = healthyInformation_list;
        }

        public List<RecommendListBean> getRecommend_list() {
            return recommend_list;
        }

        public void setRecommend_list(List<RecommendListBean> recommend_list) {
            this.recommend_list = recommend_list;
        }

        /**
         * One information entry made of a link_url, a title and a title_img, all strings that
         * start null.
         */
        public static class HealthyInformationListBean {

            private String link_url;
            private String title_img;

            private String title;

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_img() {
                return title_img;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }
        }

        /**
         * One recommended item; buy_count, merchant_categoryid and mark_time default to 0 and the
         * two prices to 0.0f when never set.
         */
        public static class RecommendListBean {

            private int buy_count;
            private String small_pic;
            private int merchant_categoryid;
            private String item_id;
            private String item_name;
            /**
             * Prices are float, so a value such as 0.1 is held only approximately, and sums of
             * many prices can drift by small fractions.
             */
            private float sales_price;
            private float cost_price;
            private String merchant_id;

            public int getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(int buy_count) {
                this.buy_count = buy_count;
            }

            public float getCost_price() {
                return cost_price;
            }

            public void setCost_price(float cost_price) {
                this.cost_price = cost_price;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            /**
             * These fields sit between accessors but behave like the ones above; merchant_item_id
             * is a String kept separate from merchant_id.
             */
            private String merchant_item_id;
            private String merchant_name;
            /**
             * A long, so values beyond the int range fit; it defaults to 0.
             */
            private long mark_time;

            public String getMerchant_item_id() {
                return merchant_item_id;
            }

            public void setMerchant_item_id(String merchant_item_id) {
                this.merchant_item_id = merchant_item_id;
            }

            public int getMerchant_categoryid() {
                return merchant_categoryid;
            }

            public void setMerchant_categoryid(int merchant_categoryid) {
                this.merchant_categoryid = merchant_categoryid;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public float getSales_price() {
                return sales_price;
            }

            public void setSales_price(float sales_price) {
                this.sales_price = sales_price;
            }

            public String getSmall_pic() {
                return small_pic;
            }

            public void setSmall_pic(String small_pic) {
                this.small_pic = small_pic;
            }


            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }



            public long getMark_time() {
                return mark_time;
            }

            public void setMark_time(long mark_time) {
                this.mark_time = mark_time;
            }
        }
    }
}
