package com.garneno.hybbase.constants;

/**
 * A reply whose list comes in pages: pagination says how many pages there are and which one this is.
 */
public class BasePageModel<T> extends BaseModel<T> {

    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public static class Pagination implements java.io.Serializable {
        private int pages;
        private int total;
        private int current;

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }
    }
}
