/*
 * Maps the home health block reply. DataBean holds two lists of HotSpotNewsList articles (hot spot
 * and more news), a list of QuestionCategory entries and a list of QuestionBean items. Because
 * both article lists share one element type, the same row code can show either. The setters allow
 * replacing any list wholesale.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Home health block: hot-spot news, more news, question categories and questions.
 */
public class MainHealthListBean extends BaseModel<MainHealthListBean.DataBean> {

    public static class DataBean {
        /**
         * Uses the same HotSpotNewsList type as more_news_list, so entries can move between the
         * two lists without conversion.
         */
        private List<HotSpotNewsList> hotspot_news_list;
        /**
         * Gson fills it with an ArrayList, so callers may add to it.
         */
        private List<HotSpotNewsList> more_news_list;
        /**
         * A list kept apart from question_list; nothing here links a QuestionBean to its
         * QuestionCategory.
         */
        private List<QuestionCategory> question_category_list;
        private List<QuestionBean> question_list;

        public List<HotSpotNewsList> getHotspot_news_list() {
            return hotspot_news_list;
        }

        public void setHotspot_news_list(List<HotSpotNewsList> hotspot_news_list) {
            this.hotspot_news_list = hotspot_news_list;
        }

        public List<HotSpotNewsList> getMore_news_list() {
            return more_news_list;
        }

        public void setMore_news_list(List<HotSpotNewsList> more_news_list) {
            this.more_news_list = more_news_list;
        }

        public List<QuestionCategory> getQuestion_category_list() {
            return question_category_list;
        }

        public void setQuestion_category_list(List<QuestionCategory> question_category_list) {
            this.question_category_list = question_category_list;
        }

        public List<QuestionBean> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<QuestionBean> question_list) {
            this.question_list = question_list;
        }

        public static class HotSpotNewsList {
            /**
             * category_name comes with each article, so a list can label every entry with its
             * category without a separate category lookup.
             */
            private String category_name;
            private String title;
            private String key_name;
            private String news_id;
            private String title_img;
            /**
             * Holds the full article text in the entry itself, unlike the other article types in
             * this package, which carry only title, image and id fields.
             */
            private String news_content;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getKey_name() {
                return key_name;
            }

            public void setKey_name(String key_name) {
                this.key_name = key_name;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getTitle_img() {
                return title_img;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public String getNews_content() {
                return news_content;
            }

            public void setNews_content(String news_content) {
                this.news_content = news_content;
            }
        }

        public static class QuestionCategory {
            /**
             * Unlike the article categories, this type names its key id rather than category_id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
