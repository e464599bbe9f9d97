/*
 * Models a two-level tree. data is an array of second-level groups, each with its own name and a
 * hyb_category_list of ItemBean entries for the third level. Each ItemBean holds an id, a name, a
 * level and an image path, all as strings.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Second-level categories of one first-level category, each with its third-level ones.
 */
public class CategoryItemBean extends BaseModel<List<CategoryItemBean.DataBean>> {

    public static class DataBean {
        private String category_name;
        /**
         * This key must match the reply's exactly; null when absent.
         */
        private List<ItemBean> hyb_category_list;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<ItemBean> getHyb_category_list() {
            return hyb_category_list;
        }

        public void setHyb_category_list(List<ItemBean> hyb_category_list) {
            this.hyb_category_list = hyb_category_list;
        }
    }

    /**
     * A third-level category.
     */
    public static class ItemBean {
        private String category_id;
        private String category_name;
        /**
         * The level is kept as text, so compare it with equals, not numerically.
         */
        private String category_level;
        /**
         * The image path is a string, shown as given.
         */
        private String img_path;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_level() {
            return category_level;
        }

        public void setCategory_level(String category_level) {
            this.category_level = category_level;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }
    }
}
