/*
 * Maps the health tab home reply into four lists under DataBean: news_list for the top news,
 * banner_list for the banners, category_list for the category buttons and floor_list for one block
 * per category. The nested types mirror the JSON objects. MainHomeHealthBean reuses them, wrapping
 * each whole list, or a single floor, in one typed row so the page can be shown as one list of
 * rows. Every field is text except read_count, and the setters allow building instances by hand.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Health tab home page: top news, banners, category buttons and one floor per category.
 */
public class MainHealthBean extends BaseModel<MainHealthBean.DataBean> {

    /**
     * Any of the four lists is null when its key is missing from the reply, so check before
     * iterating.
     */
    public static class DataBean {
        /**
         * Top news entries, with the same fields as a floor article except read_count.
         */
        private List<NewsListBean> news_list;
        /**
         * Banner entries; unlike the news types, each also has image_path next to title_img.
         */
        private List<BannerListBean> banner_list;
        /**
         * Category buttons, each with its icon path, label and category_id.
         */
        private List<CategoryListBean> category_list;
        /**
         * One entry per category block, each carrying its own article list, so both the number of
         * floors and their lengths come from the reply.
         */
        private List<FloorListBean> floor_list;

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }

        public void setCategory_list(List<CategoryListBean> category_list) {
            this.category_list = category_list;
        }

        public List<FloorListBean> getFloor_list() {
            return floor_list;
        }

        public void setFloor_list(List<FloorListBean> floor_list) {
            this.floor_list = floor_list;
        }

        /**
         * Has no read_count field, so the parser ignores any read_count key in the top news JSON.
         */
        public static class NewsListBean {
            private String title_img;
            private String title;
            private String key_name;
            private String news_id;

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
        }

        /**
         * Holds the four article fields of NewsListBean plus image_path. The two are separate
         * types, so a banner cannot be passed where a NewsListBean is expected without copying.
         */
        public static class BannerListBean {
            private String news_id;
            private String title;
            private String title_img;
            private String key_name;
            private String image_path;

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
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

            public String getKey_name() {
                return key_name;
            }

            public void setKey_name(String key_name) {
                this.key_name = key_name;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }
        }

        /**
         * The field names differ from the other types here: the icon is img_path, not image_path
         * or title_img.
         */
        public static class CategoryListBean {
            private String img_path;
            private String name;
            private String category_id;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }
        }

        /**
         * category_name and category_id are the same pair as in CategoryListBean, but the name
         * comes under a different key (category_name rather than name).
         */
        public static class FloorListBean {
            private String category_name;
            private String category_id;
            /**
             * Typed as NewsListBeanX rather than NewsListBean because floor articles also carry
             * read_count, and the two types are not interchangeable.
             */
            private List<NewsListBeanX> news_list;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public List<NewsListBeanX> getNews_list() {
                return news_list;
            }

            public void setNews_list(List<NewsListBeanX> news_list) {
                this.news_list = news_list;
            }

            public static class NewsListBeanX {
                private String title_img;
                private String title;
                /**
                 * An int, so a floor article without read_count parses as 0.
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
}
