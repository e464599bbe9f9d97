/*
 * Holds the parsed home-screen payload. The outer class binds BaseModel to DataBean, and DataBean
 * gathers every section of the page in one object: a type code, disease entries, a health-info
 * bean, a shop list, ads, recommended goods, health and popular floors, banners and buttons.
 * Nested static beans describe one entry of each section with plain fields and accessors. Callers
 * fill a DataBean through setters, several of which return the same instance so calls can be
 * chained, then read it back through getters. getBannerImageList is the only method that derives a
 * value, and no method copies or validates the lists it stores.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload type is DataBean, so all page sections live inside it rather than on this outer
 * class.
 */
public class MainHomeShopBean extends BaseModel<MainHomeShopBean.DataBean>{
    /**
     * Mixes two setter styles: setType, setDisease_list, setHealth, setMainShopListBean,
     * setPopular_floor, setBanner_list and setButton_list return this for chaining, while
     * setAdList, setGoodsList and setHealth_floor return void and therefore end a chain.
     */
    public static class DataBean {

        /**
         * Stays 0 until setType is called; no range is checked, so any int the caller passes is
         * kept as is.
         */
        private int Type;
        /**
         * Null until setDisease_list runs; the getter hands back this same list reference, so
         * edits made by a caller show up in the bean.
         */
        private List<DiseaseBean.Data> disease_list;
        public DataBean setType(int type){
            Type=type;
            return this;
        }
        public int getType(){
            return Type;
        }

        public List<DiseaseBean.Data> getDisease_list() {
            return disease_list;
        }

        public DataBean setDisease_list(List<DiseaseBean.Data> disease_list) {
            this.disease_list = disease_list;
            return this;
        }

        /**
         * Package-private, unlike every other DataBean field, so classes in this package can read
         * or replace it without the accessors; it is read by getHealthyInfoBean and written by
         * setHealth, whose names differ from the field's.
         */
        MainHealthListBean.DataBean  mb ;
        public MainHealthListBean.DataBean getHealthyInfoBean(){
            return mb;  //    获取健康资讯
        }
        public DataBean setHealth(MainHealthListBean.DataBean mb){
            this.mb=mb; //保存健康资讯
            return this;
        }
        /**
         * Null until setMainShopListBean stores one; that setter returns this, so it can sit among
         * the other chained setters.
         */
        private  MainShopListBean mainShopListBean;

        public MainShopListBean getMainShopListBean() {
            return mainShopListBean;
        }

        public DataBean setMainShopListBean(MainShopListBean mainShopListBean) {
            this.mainShopListBean = mainShopListBean;
            return  this;
        }

        /**
         * Each of these section fields starts null and is returned by reference, so a caller
         * reading a section that was never filled gets null and must check before iterating.
         */
        private List<AdListBean> adList;
        private MainRecommendGoodsListBean goodsList;
        private HealthFloorBean health_floor;
        private PopularFloorBean popular_floor;
        private List<BannerListBean> banner_list;

        private List<ButtonListBean> button_list;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdListBean> adList) {
            this.adList = adList;
        }

        public MainRecommendGoodsListBean getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(MainRecommendGoodsListBean goodsList) {
            this.goodsList = goodsList;
        }

        public HealthFloorBean getHealth_floor() {
            return health_floor;
        }

        public void setHealth_floor(HealthFloorBean health_floor) {
            this.health_floor = health_floor;
        }

        public PopularFloorBean getPopular_floor() {
            return popular_floor;
        }

        public DataBean setPopular_floor(PopularFloorBean popular_floor) {
            this.popular_floor = popular_floor;
            return this;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        /**
         * Builds a fresh list of each banner's image_path in list order, so the result is never
         * null; for banners [A with path pa, B with path pb] it returns [pa, pb], and a banner
         * whose image_path is null adds a null entry.
         */
        public List<String> getBannerImageList(){
            ArrayList<String> list=new ArrayList<String>();
            // Any exception ends the loop and keeps what was gathered so far: a null banner_list
            // makes size() throw at once and yields an empty list, and for [A, null, C] the null
            // at index 1 throws after A's path was added, giving a one-entry list.
            try{
                for (int i = 0; i < banner_list.size(); i++) {
                    list.add(banner_list.get(i).getImage_path());
                }
            }catch (Exception e){

            }
            return  list;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list change what
         * getBannerImageList returns.
         */
        public DataBean setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
            return this;
        }

        public List<ButtonListBean> getButton_list() {
            return button_list;
        }

        public DataBean setButton_list(List<ButtonListBean> button_list) {
            this.button_list = button_list;
            return  this;
        }




        /**
         * One ad entry; every field except link_url and image_path is typed Object, so whatever
         * value was set comes back uncast and callers must check its type before use.
         */
        public static class AdListBean {

            private Object name;
            private Object item_id;
            private Object merchant_id;
            private Object keyword;
            private String link_url;
            private Object link_type;
            private String image_path;

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getItem_id() {
                return item_id;
            }

            public void setItem_id(Object item_id) {
                this.item_id = item_id;
            }

            public Object getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(Object merchant_id) {
                this.merchant_id = merchant_id;
            }

            public Object getKeyword() {
                return keyword;
            }

            public void setKeyword(Object keyword) {
                this.keyword = keyword;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public Object getLink_type() {
                return link_type;
            }

            public void setLink_type(Object link_type) {
                this.link_type = link_type;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }
        }

        /**
         * Same fields and types as AdListBean but it extends TypeAttr; the two are unrelated
         * types, so an AdListBean cannot be placed in banner_list.
         */
        public static class BannerListBean extends TypeAttr {

            private Object name;
            private Object item_id;
            private Object merchant_id;
            private Object keyword;
            private String link_url;
            private Object link_type;
            private String image_path;

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getItem_id() {
                return item_id;
            }

            public void setItem_id(Object item_id) {
                this.item_id = item_id;
            }

            public Object getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(Object merchant_id) {
                this.merchant_id = merchant_id;
            }

            public Object getKeyword() {
                return keyword;
            }

            public void setKeyword(Object keyword) {
                this.keyword = keyword;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public Object getLink_type() {
                return link_type;
            }

            public void setLink_type(Object link_type) {
                this.link_type = link_type;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }
        }


        /**
         * Pairs a floor-level image_path with popular_list; both start null and the getter returns
         * the stored list reference.
         */
        public static class PopularFloorBean extends TypeAttr {

            private String image_path;
            private List<PopularListBean> popular_list;

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public List<PopularListBean> getPopular_list() {
                return popular_list;
            }

            public void setPopular_list(List<PopularListBean> popular_list) {
                this.popular_list = popular_list;
            }

            /**
             * Unlike AdListBean, keyword is a String here while link_url is an Object, so code
             * that reads a link URL from both kinds of entry must handle the two types
             * differently.
             */
            public static class PopularListBean {

                private Object name;
                private Object item_id;
                private Object merchant_id;
                /**
                 * Typed String, so setKeyword accepts only strings, while the neighbouring Object
                 * fields accept any value.
                 */
                private String keyword;
                private Object  link_url;
                private Object  link_type;
                private String image_path;

                public Object getName() {
                    return name;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public Object getItem_id() {
                    return item_id;
                }

                public void setItem_id(Object item_id) {
                    this.item_id = item_id;
                }

                public Object getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(Object merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public Object getLink_url() {
                    return link_url;
                }

                public void setLink_url(Object link_url) {
                    this.link_url = link_url;
                }

                public Object getLink_type() {
                    return link_type;
                }

                public void setLink_type(Object link_type) {
                    this.link_type = link_type;
                }

                public String getImage_path() {
                    return image_path;
                }

                public void setImage_path(String image_path) {
                    this.image_path = image_path;
                }
            }
        }

        /**
         * Same shape as PopularFloorBean, an image_path plus an entry list, but it does not extend
         * TypeAttr.
         */
        public static class HealthFloorBean {

            private String image_path;
            private List<HealthListBean> health_list;

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public List<HealthListBean> getHealth_list() {
                return health_list;
            }

            public void setHealth_list(List<HealthListBean> health_list) {
                this.health_list = health_list;
            }

            /**
             * Here item_id is a String and the entry also carries merchant_item_id; name,
             * merchant_id, keyword, link_url and link_type stay Object.
             */
            public static class HealthListBean {

                private Object name;
                private String item_id;
                private String merchant_item_id;
                public String getMerchant_item_id() {
                    return merchant_item_id;
                }

                public void setMerchant_item_id(String merchant_item_id) {
                    this.merchant_item_id = merchant_item_id;
                }
                private Object merchant_id;
                private Object keyword;
                private Object link_url;
                private Object link_type;
                private String image_path;

                public Object getName() {
                    return name;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public Object getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(Object merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public Object getKeyword() {
                    return keyword;
                }

                public void setKeyword(Object keyword) {
                    this.keyword = keyword;
                }

                public Object getLink_url() {
                    return link_url;
                }

                public void setLink_url(Object link_url) {
                    this.link_url = link_url;
                }

                public Object getLink_type() {
                    return link_type;
                }

                public void setLink_type(Object link_type) {
                    this.link_type = link_type;
                }

                public String getImage_path() {
                    return image_path;
                }

                public void setImage_path(String image_path) {
                    this.image_path = image_path;
                }
            }
        }

        /**
         * The only nested entry bean with a level field, which defaults to 0 when never set; name
         * is a String here rather than Object.
         */
        public static class ButtonListBean {

            private int level;
            private String name;
            private Object item_id;
            private Object merchant_id;
            private String keyword;
            private Object link_url;
            private Object link_type;
            private String image_path;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getItem_id() {
                return item_id;
            }

            public void setItem_id(Object item_id) {
                this.item_id = item_id;
            }

            public Object getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(Object merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public Object getLink_url() {
                return link_url;
            }

            public void setLink_url(Object link_url) {
                this.link_url = link_url;
            }

            public Object getLink_type() {
                return link_type;
            }

            public void setLink_type(Object link_type) {
                this.link_type = link_type;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }
        }


    }




}
