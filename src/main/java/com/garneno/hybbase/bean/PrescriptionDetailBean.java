/*
 * Holds the detail of one prescription from an online consultation: PrescriptionDetailBean extends
 * BaseModel with the static nested Data as its type argument. Data gathers doctor, pharmacist,
 * patient, store, item and order references along with times, status, visibility and expiry. Its
 * methods only store and return fields and compute nothing, so every rule about these values lives
 * in the code that reads them.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * 互联网问诊处方详情
 */

public class PrescriptionDetailBean extends BaseModel<PrescriptionDetailBean.Data> {
    public static class Data {

        /**
         * audit_time and commit_time are longs that read 0 when unset; their unit is not fixed
         * here, so turning one into a date needs the writer's unit, and 0 would show as the epoch
         * start.
         */
        private long audit_time;
        private long commit_time;
        /**
         * The ids and references in this class are strings, so matching one against another is an
         * equals on text, not a numeric compare.
         */
        private String custom_id;
        private String department;//科室
        private String diagnosis;
        private String doctor;//医生姓名
        private String doctor_image;//医生头像（可能没有，需要占位图）
        private String expire_info;//过期信息
        private String hospital;//医院
        /**
         * Test for null before loading it as an image.
         */
        private String image_url;//（非图片处方无此字段\处方显示为pdf）
        private String medical_num;//问诊单id
        private String merchant_id;
        private String merchant_item_id;
        private String merchant_name;
        /**
         * order_code, recipe_id and medical_num are stored independently; nothing here checks that
         * they refer to the same case.
         */
        private String order_code;
        private String pharmacist_name;
        private String pharmacist_id;
        private String recipe_id;
        private String sex;
        /**
         * Held as text, so ordering or range checks on age need a parse that can fail on empty or
         * non-numeric values.
         */
        private String age;//年龄
        /**
         * An int that reads 0 when unset, unlike status in PrescriptionIndicationBean, which
         * starts at -1; here a missing status can't be told from a stored 0.
         */
        private int status;//处方状态
        /**
         * Any int is stored as given; nothing clamps it to 0 or 1.
         */
        private int is_visible;//是否可见 0不可见1可见
        private String user_agent_id;
        private String user_name;

        /**
         * Defaults to false, so an unset field reads as not expired; expire_info is set separately
         * and nothing keeps the two in step.
         */
        private boolean is_expire;//是否过期
        private String job_title;//职位

        public String getUser_agent_id() {
            return user_agent_id;
        }

        public void setUser_agent_id(String user_agent_id) {
            this.user_agent_id = user_agent_id;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }


        public long getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(long audit_time) {
            this.audit_time = audit_time;
        }

        public long getCommit_time() {
            return commit_time;
        }

        public void setCommit_time(long commit_time) {
            this.commit_time = commit_time;
        }

        public String getCustom_id() {
            return custom_id;
        }

        public void setCustom_id(String custom_id) {
            this.custom_id = custom_id;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDoctor() {
            return doctor;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public String getDoctor_image() {
            return doctor_image;
        }

        public void setDoctor_image(String doctor_image) {
            this.doctor_image = doctor_image;
        }

        public String getExpire_info() {
            return expire_info;
        }

        public void setExpire_info(String expire_info) {
            this.expire_info = expire_info;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * Named by the bean rule for boolean getters, is plus the capitalised field name, so bean
         * introspection reports the property as is_expire.
         */
        public boolean isIs_expire() {
            return is_expire;
        }

        public void setIs_expire(boolean is_expire) {
            this.is_expire = is_expire;
        }

        public int getIs_visible() {
            return is_visible;
        }

        public void setIs_visible(int is_visible) {
            this.is_visible = is_visible;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public String getMedical_num() {
            return medical_num;
        }

        public void setMedical_num(String medical_num) {
            this.medical_num = medical_num;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_item_id() {
            return merchant_item_id;
        }

        public void setMerchant_item_id(String merchant_item_id) {
            this.merchant_item_id = merchant_item_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getPharmacist_id() {
            return pharmacist_id;
        }

        public void setPharmacist_id(String pharmacist_id) {
            this.pharmacist_id = pharmacist_id;
        }

        public String getPharmacist_name() {
            return pharmacist_name;
        }

        public void setPharmacist_name(String pharmacist_name) {
            this.pharmacist_name = pharmacist_name;
        }

        public String getRecipe_id() {
            return recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        /**
         * Declared after the methods that use it, which Java allows anywhere in a class body; like
         * the other strings it starts null.
         */
        private String item_id;


    }
}
