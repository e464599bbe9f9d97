/*
 * Wraps one boolean, isBind, as the payload type of BaseModel, through a non-static inner Data
 * class.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class HasMobileBindBean extends BaseModel<HasMobileBindBean.Data> {

    public class Data {
        /**
         * Package-private with no modifier, so code in this package can also set it directly,
         * bypassing setBind; false when never set.
         */
        boolean isBind;

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean bind) {
            isBind = bind;
        }
    }
}
