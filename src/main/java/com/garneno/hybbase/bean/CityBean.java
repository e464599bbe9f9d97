/*
 * Models cities grouped under index letters. data is an array of groups, each with its letter and
 * its list of cities. Serializing a group also serializes its cities, so each City must itself be
 * serializable.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表，按索引字母分组
 */
public class CityBean extends BaseModel<List<CityBean.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * 索引字母
         */
        private String indexName;
        /**
         * Null when the key is absent.
         */
        private List<City> cityList;

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public List<City> getCityList() {
            return cityList;
        }

        public void setCityList(List<City> cityList) {
            this.cityList = cityList;
        }
    }
}
