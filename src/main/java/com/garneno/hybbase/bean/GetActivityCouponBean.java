/*
 * Wraps one int, gain_status, as the payload type of BaseModel, through a non-static inner Data
 * class.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class GetActivityCouponBean extends BaseModel<GetActivityCouponBean.Data> {

    public class Data {
        /**
         * Stored and returned as a raw int with no named codes in this class; 0 when never set.
         */
        private int gain_status;

        public int getGain_status() {
            return gain_status;
        }

        public void setGain_status(int gain_status) {
            this.gain_status = gain_status;
        }
    }
}
