/*
 * Maps a paged reply of consultation records. The inherited data field holds the list of Data
 * rows. This class declares its own pagination object because its page count is a String, while
 * BasePageModel's Pagination uses int fields.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Quick-consultation records; data is the list itself. This reply gives pagination.pages as text.
 */
public class PrescriptionListBean extends BaseModel<List<PrescriptionListBean.Data>> {

    /**
     * It has no setter, so only deserialization of the reply can fill it; it stays null when the
     * reply has no pagination object.
     */
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {
        /**
         * A caller that needs a number must parse it, for example "3" to 3, and must handle a null
         * or non-numeric value itself.
         */
        private String pages;

        public String getPages() {
            return pages;
        }
    }

    /**
     * One row of the list. Every field is a read-only String, including age and medical_time, so
     * no formatting or numeric checks happen here.
     */
    public static class Data {
        private String doctor;
        private String job_title;
        private String hospital;
        private String department;
        private String user_name;
        private String sex;
        private String age;
        private String medical_time;
        private String recipe_id;

        public String getDoctor() {
            return doctor;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMedical_time() {
            return medical_time;
        }

        public String getRecipe_id() {
            return recipe_id;
        }
    }
}
