/*
 * Maps a merchant's category tree, where the reply's data is a list of first-level DataBean
 * entries. SecondDataBean and ThirdDataBean model the lower levels, with the second holding its
 * third-level children in hyb_category_list. DataBean itself has no child list, so lower levels
 * are not nested inside this reply type.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * A merchant's goods categories. DataBean is a first-level category; SecondDataBean and
 * ThirdDataBean are the levels below it.
 */
public class MerchantCategoryBean extends BaseModel<List<MerchantCategoryBean.DataBean>> {

    /**
     * Only id, name and selected have setters; category_level and sell_well are filled only by
     * parsing.
     */
    public static class DataBean {
        private String category_id;
        private String category_name;
        /**
         * Text at all three levels, so compare it as a string or parse it first.
         */
        private String category_level;
        /**
         * Non-empty for the best-sellers category; sent as sellWell when loading its goods.
         */
        private String sell_well;
        /**
         * Screen state only, never in the JSON.
         */
        private transient boolean selected;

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

        public String getSell_well() {
            return sell_well;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class SecondDataBean {
        private String category_id;
        private String category_name;
        private String category_level;
        /**
         * Third-level children; null when the JSON key is missing, so check before iterating.
         */
        private List<ThirdDataBean> hyb_category_list;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_level() {
            return category_level;
        }

        public List<ThirdDataBean> getHyb_category_list() {
            return hyb_category_list;
        }
    }

    public static class ThirdDataBean {
        private String category_id;
        private String category_name;
        private String category_level;
        /**
         * Text, so parse it before showing or comparing counts.
         */
        private String item_count;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_level() {
            return category_level;
        }

        public String getItem_count() {
            return item_count;
        }
    }
}
