/*
 * Has no fields of its own and does not extend BaseModel; it only groups DataBean and the JSON
 * pieces that DataBean nests. A DataBean is one home page section: type tells the screen how to
 * show it, and the fields that section needs are filled, from banners and buttons to the best
 * floor and an embedded MainShopListBean goods list.
 */
package com.garneno.hybbase.bean;

import java.util.List;

/**
 * Sections of the home page. Each DataBean is one section and getType picks how it is shown.
 */
public class MainHomeBean {

    public static class DataBean {
        /**
         * An int with no constants in this class. An unset type reads as 0, so a section built
         * without setType takes whatever kind 0 stands for.
         */
        private int type;
        /**
         * Holds only link_url for each banner; the pictures are kept apart in bannerImageList, as
         * in MainBuyHomeBean.
         */
        private List<BannerListBean> banner_list;
        private List<String> bannerImageList;
        private List<ButtonListBean> button_list;
        private BestFloorBean best_floor;
        /**
         * Embeds a whole MainShopListBean, so a section can carry a goods list of its own.
         */
        private MainShopListBean shopList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public List<String> getBannerImageList() {
            return bannerImageList;
        }

        public void setBannerImageList(List<String> bannerImageList) {
            this.bannerImageList = bannerImageList;
        }

        public List<ButtonListBean> getButton_list() {
            return button_list;
        }

        public void setButton_list(List<ButtonListBean> button_list) {
            this.button_list = button_list;
        }

        public BestFloorBean getBest_floor() {
            return best_floor;
        }

        public void setBest_floor(BestFloorBean best_floor) {
            this.best_floor = best_floor;
        }

        public MainShopListBean getShopList() {
            return shopList;
        }

        public void setShopList(MainShopListBean shopList) {
            this.shopList = shopList;
        }

        /**
         * Only link_url is parsed; the parser ignores any other keys in each banner object.
         */
        public static class BannerListBean {
            private String link_url;

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }
        }

        /**
         * Buttons carry a keyword string rather than an id field.
         */
        public static class ButtonListBean {
            private String image_path;
            private String name;
            private String keyword;

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }

        /**
         * The floor has one header image_path and a list of BestListBean tiles, each with its own
         * image_path and keyword, like a button without a label.
         */
        public static class BestFloorBean {
            private String image_path;
            private List<BestListBean> best_list;

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public List<BestListBean> getBest_list() {
                return best_list;
            }

            public void setBest_list(List<BestListBean> best_list) {
                this.best_list = best_list;
            }

            public static class BestListBean {
                private String image_path;
                private String keyword;

                public String getImage_path() {
                    return image_path;
                }

                public void setImage_path(String image_path) {
                    this.image_path = image_path;
                }

                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }
            }
        }
    }
}
