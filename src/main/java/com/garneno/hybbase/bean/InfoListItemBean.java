/*
 * Maps one page of a category's article list. DataBean holds the ListBean rows, each with a cover
 * image path, title, article id, key_name and read count. A later page's list can be appended to
 * the first page's list, so one DataBean can back the whole scrolled list; the setters also allow
 * replacing it outright.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * One page of articles of a category.
 */
public class InfoListItemBean extends BaseModel<InfoListItemBean.DataBean> {

    public static class DataBean {
        /**
         * Gson fills it with an ArrayList, so callers may append later pages to it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String title_img;
            private String title;
            private String news_id;
            private String key_name;
            /**
             * An int, so a missing key reads as 0, while a non-numeric value makes Gson fail the
             * whole parse.
             */
            private int read_count;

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

            public int getRead_count() {
                return read_count;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }
        }
    }
}
