/*
 * Models the doctor-list filter reply. DataBean has getters only, so its two lists are set only
 * when the reply is parsed. Each department or rank entry pairs the text to display with an int
 * type code.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Doctor list filters: data.departmentList and data.rankList. The screen puts an "all" entry of
 * type 0 in front of each list, so both lists must be mutable.
 */
public class DoctorFilterBean extends BaseModel<DoctorFilterBean.DataBean> {

    public static class DataBean {
        /**
         * No setter exists; the list is whatever parsing produced, or null when the key is absent.
         */
        private List<DepartmentListBean> departmentList;
        private List<RankListBean> rankList;

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class DepartmentListBean {
            private String departmentText;
            /**
             * Kept as an int, so a missing key parses as 0.
             */
            private int departmentType;

            public String getDepartmentText() {
                return departmentText;
            }

            public void setDepartmentText(String departmentText) {
                this.departmentText = departmentText;
            }

            public int getDepartmentType() {
                return departmentType;
            }

            public void setDepartmentType(int departmentType) {
                this.departmentType = departmentType;
            }
        }

        public static class RankListBean {
            private String rankText;
            /**
             * Kept as an int, so a missing key parses as 0, like departmentType.
             */
            private int rankType;

            public String getRankText() {
                return rankText;
            }

            public void setRankText(String rankText) {
                this.rankText = rankText;
            }

            public int getRankType() {
                return rankType;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }
        }
    }
}
