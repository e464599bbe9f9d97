/*
 * Models the video-consultation doctor list with getters only. Each doctor carries an id, avatar,
 * name, rank, hospital, department, specialties and description as strings, plus an int status.
 * Both the data object and each doctor are Serializable.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Doctors for video consultation: data.doctorList. One doctor travels between screens as a
 * Serializable extra.
 */
public class DoctorListBean extends BaseModel<DoctorListBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * Serializing DataBean carries the whole list of doctors with it.
         */
        private List<DoctorListsBean> doctorList;

        public List<DoctorListsBean> getDoctorList() {
            return doctorList;
        }

        public static class DoctorListsBean implements Serializable {
            private String doctorId;
            private String headImg;
            private String name;
            private String rank;
            private String hospital;
            private String department;
            private String goodAt;
            private String description;
            /** 3 = offline, anything else online. */
            private int status;

            public String getDoctorId() {
                return doctorId;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public String getRank() {
                return rank;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }

            public String getGoodAt() {
                return goodAt;
            }

            public String getDescription() {
                return description;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
