/*
 * Maps the category reply. DataBean wraps a list of ListBean entries, each a category id and name,
 * and the setters let callers build or trim the list before passing it on.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Article categories. Passed through a Bundle, so every nested class is Serializable.
 */
public class InfoCategoryBean extends BaseModel<InfoCategoryBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * For the Bundle to accept a DataBean, this List must itself be serializable; the
         * ArrayList that Gson creates for it is.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String category_id;
            private String name;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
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
