/*
 * A response whose payload holds one boolean, showDialog, which is false unless filled in; there
 * is no setter.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class NeedIVCodeBean extends BaseModel<NeedIVCodeBean.Data> {
    public class Data{
        boolean showDialog;

        public boolean isShowDialog() {
            return showDialog;
        }
    }
}
