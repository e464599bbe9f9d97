/*
 * Data, the payload type given to BaseModel, holds an Authorization string, a CustomVo and an
 * isBind flag through plain accessors.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

public class WXLoginBean extends BaseModel<WXLoginBean.Data> implements Serializable {

    public static class Data implements Serializable{
        String Authorization;
        CustomVo custom;
        /**
         * Public, so it can be written directly as well as through setBind; unset it reads false.
         */
        public boolean isBind;

        public String getAuthorization() {
            return Authorization;
        }

        public void setAuthorization(String authorization) {
            Authorization = authorization;
        }

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean bind) {
            isBind = bind;
        }

        public CustomVo getCustom() {
            return custom;
        }

        public void setCustom(CustomVo custom) {
            this.custom = custom;
        }
    }
}
