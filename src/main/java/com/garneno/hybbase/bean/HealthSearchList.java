/*
 * Models one page of article search results. data holds the total and the page's items; each item
 * has a cover image, title, read count, article id and key_name.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * One page of article search results; items_total is the count over all pages, as text.
 */
public class HealthSearchList extends BaseModel<HealthSearchList.DataBean> {

    public static class DataBean {
        /**
         * Kept as text, so it must be parsed before comparing with a count. For example, "45" with
         * 40 items shown means one more page remains. A null or non-numeric value makes
         * Integer.parseInt throw.
         */
        private String items_total;
        private List<ItemsBean> items;

        public String getItems_total() {
            return items_total;
        }

        public void setItems_total(String items_total) {
            this.items_total = items_total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String title_img;
            private String title;
            /**
             * Kept as an int; 0 when absent.
             */
            private int read_count;
            private String news_id;
            private String key_name;

            public String getTitle_img() {
                return title_img;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getRead_count() {
                return read_count;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getKey_name() {
                return key_name;
            }

            public void setKey_name(String key_name) {
                this.key_name = key_name;
            }
        }
    }
}
