/*
 * Models a category list response. Data wraps a flat list of CategoryInfoBean records, and Data is
 * BaseModel's type argument. Each record describes one category with its id, level, parent id,
 * display order, image path, usage flag and item count. The list has no nesting, so any tree of
 * categories has to be built from parent_id and category_level by the code that reads it. None of
 * the getters or setters checks or converts its value.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * 商家----商品类目列表接口----PromotionGoodsCategoryListBean
 */
public class PromotionGoodsCategoryListBean extends BaseModel<PromotionGoodsCategoryListBean.Data> {

    public static class Data {
        /**
         * Stored and returned by reference. A list passed to setCategoryList is the same object
         * later returned by getCategoryList.
         */
        private List<CategoryInfoBean> categoryList;

        public List<CategoryInfoBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryInfoBean> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryInfoBean {
            /**
             * category_id : 1000002
             * category_level : 1
             * category_name : 家居
             * category_order : 2
             * img_path :
             * is_use : 1
             * item_count : 1
             * parent_id : 0
             */

            private long category_id;
            /**
             * category_level is an int while category_id, category_order and parent_id are longs.
             * Ids above 2147483647 therefore fit in the id fields, but not in any int field they
             * might be copied into.
             */
            private int category_level;
            private String category_name;
            /**
             * category_order is only stored. Nothing here sorts the list by it, so the order of
             * the list is the order in which it was filled.
             */
            private long category_order;
            private String img_path;
            /**
             * is_use is an int code, while is_well below is a boolean. The two flags have to be
             * read differently: compare is_use against numbers, but test is_well directly.
             */
            private int is_use;
            private int item_count;
            private long parent_id;
            /**
             * is_well does not appear in the sample record above. As a primitive boolean it reads
             * false whenever it was never set.
             */
            private boolean is_well;

            public long getCategory_id() {
                return category_id;
            }

            public void setCategory_id(long category_id) {
                this.category_id = category_id;
            }

            public int getCategory_level() {
                return category_level;
            }

            public void setCategory_level(int category_level) {
                this.category_level = category_level;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public long getCategory_order() {
                return category_order;
            }

            public void setCategory_order(long category_order) {
                this.category_order = category_order;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public int getIs_use() {
                return is_use;
            }

            public void setIs_use(int is_use) {
                this.is_use = is_use;
            }

            public int getItem_count() {
                return item_count;
            }

            public void setItem_count(int item_count) {
                this.item_count = item_count;
            }

            public long getParent_id() {
                return parent_id;
            }

            public void setParent_id(long parent_id) {
                this.parent_id = parent_id;
            }

            /**
             * Named isIs_well because the bean convention for a boolean property puts "is" in
             * front of the field name, and the field name already starts with is_.
             */
            public boolean isIs_well() {
                return is_well;
            }

            public void setIs_well(boolean is_well) {
                this.is_well = is_well;
            }
        }
    }
}
