/*
 * Holds one delivery address: PersonAddrBean extends BaseModel with the static nested Data as its
 * type argument, and Data keeps the contact, the address text in several parts, the region, the
 * coordinates and two timestamps; its methods only store and return fields.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * 配送地址Bean
 */

public class PersonAddrBean extends BaseModel<PersonAddrBean.Data> {

    public static class Data {
        /**
         * lng and lat are doubles, so an address never given coordinates reads 0.0, 0.0, which is
         * a real point on the map; nothing here marks such a value as missing.
         */
        private double lng;
        private String mobile;
        /**
         * add_type and is_main are ints with no constants in this class; unset they read 0, so
         * whatever 0 means to a reader also covers a missing value.
         */
        private int add_type;
        /**
         * user_addr, user_specific_addr and user_addr_detail are three separate strings; nothing
         * here joins them, so a display must pick or concatenate them itself.
         */
        private String user_addr;
        private String user_addr_id;
        private int is_main;
        private String name;
        /**
         * update_at and create_at are longs whose unit is not fixed here; mixing one with a value
         * in another unit, seconds against milliseconds, is off by a factor of 1000.
         */
        private long update_at;
        private String user_division_text;
        private String user_specific_addr;
        private long create_at;
        private String user_agent_id;
        private double lat;
        private String user_addr_detail;
        /**
         * user_division and user_division_text are set separately and nothing keeps the two in
         * step.
         */
        private String user_division;

        public String getUser_division() {
            return user_division;
        }

        public void setUser_division(String user_division) {
            this.user_division = user_division;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getAdd_type() {
            return add_type;
        }

        public void setAdd_type(int add_type) {
            this.add_type = add_type;
        }

        public String getUser_addr() {
            return user_addr;
        }

        public void setUser_addr(String user_addr) {
            this.user_addr = user_addr;
        }

        public String getUser_addr_id() {
            return user_addr_id;
        }

        public void setUser_addr_id(String user_addr_id) {
            this.user_addr_id = user_addr_id;
        }

        public int getIs_main() {
            return is_main;
        }

        public void setIs_main(int is_main) {
            this.is_main = is_main;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(long update_at) {
            this.update_at = update_at;
        }

        public String getUser_division_text() {
            return user_division_text;
        }

        public void setUser_division_text(String user_division_text) {
            this.user_division_text = user_division_text;
        }

        public String getUser_specific_addr() {
            return user_specific_addr;
        }

        public void setUser_specific_addr(String user_specific_addr) {
            this.user_specific_addr = user_specific_addr;
        }

        public long getCreate_at() {
            return create_at;
        }

        public void setCreate_at(long create_at) {
            this.create_at = create_at;
        }

        public String getUser_agent_id() {
            return user_agent_id;
        }

        public void setUser_agent_id(String user_agent_id) {
            this.user_agent_id = user_agent_id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getUser_addr_detail() {
            return user_addr_detail;
        }

        public void setUser_addr_detail(String user_addr_detail) {
            this.user_addr_detail = user_addr_detail;
        }
    }
}
