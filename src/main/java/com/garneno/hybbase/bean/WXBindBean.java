/*
 * Pairs an Authorization string with a CustomVo in Data, the payload type given to BaseModel;
 * accessors only store and return them.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

public class WXBindBean extends BaseModel<WXBindBean.Data> implements Serializable{

    public static class Data implements Serializable{
        String Authorization;
        CustomVo custom;

        public String getAuthorization() {
            return Authorization;
        }

        public void setAuthorization(String authorization) {
            // Case differs, so the parameter does not shadow the field.
            Authorization = authorization;
        }

        public CustomVo getCustom() {
            return custom;
        }

        public void setCustom(CustomVo custom) {
            this.custom = custom;
        }
    }
}
