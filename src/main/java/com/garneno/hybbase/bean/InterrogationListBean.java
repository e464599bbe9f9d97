/*
 * Maps the consultation history, whose data is a bare JSON array. Each DataBean is one record with
 * doctor, hospital and patient details, and every field is text, age and sex included.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Video consultation records; data is the list itself. medical_time is epoch milliseconds as text,
 * image_url a comma-separated list (empty when the consultation was closed).
 */
public class InterrogationListBean extends BaseModel<List<InterrogationListBean.DataBean>> {

    public static class DataBean {
        private String doctor;
        private String job_title;
        private String hospital;
        private String department;
        private String user_name;
        private String sex;
        private String age;
        private String medical_id;
        /**
         * Parse with Long.parseLong before formatting; a missing value stays null and would throw
         * there.
         */
        private String medical_time;
        /**
         * Splitting an empty image_url with split(",") yields one empty string, not an empty
         * array, so test for emptiness first.
         */
        private String image_url;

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

        public String getMedical_id() {
            return medical_id;
        }

        public String getMedical_time() {
            return medical_time;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
