/*
 * Holds a list of address records as the payload type of BaseModel, by binding its type parameter
 * to ArrayList<DataBean>. Each DataBean is a flat record of strings, numbers and one boolean,
 * reached only through getter and setter pairs. Nothing here checks or derives a value: each
 * getter returns exactly what its setter stored, or the Java default (null, 0, 0.0, false) if it
 * was never set.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryAddress extends BaseModel<ArrayList<DeliveryAddress.DataBean>> {
    /**
     * Static nested class, so instances can be created without a DeliveryAddress. It is
     * Serializable, which works because every field is a String or a primitive; any new field of
     * another type must also be serializable or marked transient, or Java serialization of a
     * DataBean will fail at runtime.
     */
    public static class DataBean implements Serializable{

        private String user_specific_addr;
        private String user_addr_detail;
        private String is_InMerchantRail;
        private String user_addr_id;
        /**
         * Kept as a raw int with no mapping to named values in this class, so callers compare
         * numbers directly; 0 if never set.
         */
        private int add_type;
        private String user_agent_id;
        private String user_division;
        private String user_addr;
        private String name;
        private String mobile;
        /**
         * Longitude and latitude are plain doubles. An unset record reads as 0.0, 0.0, which
         * cannot be told apart from a real point at those coordinates.
         */
        private double lng;
        private double lat;
        /**
         * An int rather than a boolean, so callers must pick which values count as set; an unset
         * record reads 0.
         */
        private int is_main;
        /**
         * Both create_at and update_at are longs defaulting to 0, and nothing here keeps update_at
         * at or after create_at.
         */
        private long create_at;
        private long update_at;
        private String user_division_text;

        /**
         * Getter and setter use the names isEdit and setEdit instead of the underscore style of
         * the other accessors, and they read and write the isEdit field declared below.
         */
        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        /**
         * Unlike the other fields, isEdit is declared after its accessors; position has no effect
         * in Java. It is not transient, so it travels with the record when a DataBean is
         * serialized.
         */
        private boolean isEdit;

        public String getUser_specific_addr() {
            return user_specific_addr;
        }

        public void setUser_specific_addr(String user_specific_addr) {
            this.user_specific_addr = user_specific_addr;
        }

        public String getUser_addr_detail() {
            return user_addr_detail;
        }

        public void setUser_addr_detail(String user_addr_detail) {
            this.user_addr_detail = user_addr_detail;
        }

        public String getIs_InMerchantRail() {
            return is_InMerchantRail;
        }

        public void setIs_InMerchantRail(String is_InMerchantRail) {
            this.is_InMerchantRail = is_InMerchantRail;
        }

        public String getUser_addr_id() {
            return user_addr_id;
        }

        public void setUser_addr_id(String user_addr_id) {
            this.user_addr_id = user_addr_id;
        }

        public String getUser_agent_id() {
            return user_agent_id;
        }

        public void setUser_agent_id(String user_agent_id) {
            this.user_agent_id = user_agent_id;
        }

        public String getUser_division() {
            return user_division;
        }

        public void setUser_division(String user_division) {
            this.user_division = user_division;
        }

        public String getUser_addr() {
            return user_addr;
        }

        public void setUser_addr(String user_addr) {
            this.user_addr = user_addr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getIs_main() {
            return is_main;
        }

        public void setIs_main(int is_main) {
            this.is_main = is_main;
        }

        public long getCreate_at() {
            return create_at;
        }

        public void setCreate_at(long create_at) {
            this.create_at = create_at;
        }

        public long getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(long update_at) {
            this.update_at = update_at;
        }

        public int getAdd_type() {
            return add_type;
        }

        public void setAdd_type(int add_type) {
            this.add_type = add_type;
        }

        public String getUser_division_text() {
            return user_division_text;
        }

        public void setUser_division_text(String user_division_text) {
            this.user_division_text = user_division_text;
        }
    }
}
