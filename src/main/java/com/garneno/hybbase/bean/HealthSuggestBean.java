package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Suggested search words for what has been typed so far.
 */
public class HealthSuggestBean extends BaseModel<List<HealthSuggestBean.DataBean>> {

    public static class DataBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
