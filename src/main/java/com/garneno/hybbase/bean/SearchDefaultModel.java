/*
 * Holds a list of DataBean entries, each carrying one keysValue string. The list type itself is
 * BaseModel's type argument.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SearchDefaultModel extends BaseModel<List<SearchDefaultModel.DataBean>> {
    /**
     * Declared without static, so creating a DataBean with new needs an enclosing
     * SearchDefaultModel instance.
     */
    public class DataBean implements Serializable {
        private String keysValue;

        public String getKeysValue() {
            return keysValue;
        }

        public void setKeysValue(String keysValue) {
            this.keysValue = keysValue;
        }
    }
}
