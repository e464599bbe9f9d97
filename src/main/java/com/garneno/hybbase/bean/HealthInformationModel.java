/*
 * Holds a response whose payload is a list of DataBean entries, each a flat record read through
 * getters only; with no setters or constructor here, fields stay 0 or null unless written from
 * outside.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HealthInformationModel extends BaseModel<List<HealthInformationModel.DataBean>> {

    public static class DataBean implements Serializable {

        private int id;
        private long createTime;
        /**
         * createUser and modifyUser are int here, unlike the Object-typed user fields of the list
         * model's records.
         */
        private int createUser;
        private long modifyTime;
        private int modifyUser;
        private int parentId;
        private String name;
        private int state;
        private String description;
        private int type;
        private String imgUrl;
        /**
         * Kept as an int rather than a boolean, as are state and type, so callers compare numbers
         * instead of testing a flag.
         */
        private int isShow;

        public int getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCreateUser() {
            return createUser;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public int getModifyUser() {
            return modifyUser;
        }

        public int getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsShow() {
            return isShow;
        }
    }
}
