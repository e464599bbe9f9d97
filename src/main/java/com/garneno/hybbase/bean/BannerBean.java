/*
 * Models the home-banner reply. BaseModel carries the shared envelope and Data is its payload.
 * Field names match the reply's keys exactly, snake_case included, so renaming a field changes
 * what gets parsed.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Home banners: data.banner_list, each with an image, an optional link and an optional activity.
 */
public class BannerBean extends BaseModel<BannerBean.Data> {

    public static class Data {
        /**
         * Null when the key is absent, so check before iterating.
         */
        private List<Banner> banner_list;

        public List<Banner> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<Banner> banner_list) {
            this.banner_list = banner_list;
        }

        public static class Banner {
            private String img_path;
            /**
             * Null when the banner has no link.
             */
            private String link_url;
            /**
             * Null when the banner has no activity; it is kept as text, not a number.
             */
            private String activityId;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }
        }
    }
}
