/*
 * Wraps a single queueID string as the payload type of BaseModel, through a non-static inner Data
 * class.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class DoctorQueueInsertBean extends BaseModel<DoctorQueueInsertBean.Data> {

    /**
     * Non-static inner class: a Data can only be created from an existing DoctorQueueInsertBean
     * instance, as outer.new Data().
     */
    public class Data {
        private String queueID;

        public String getQueueID() {
            return queueID;
        }

        public void setQueueID(String queueID) {
            this.queueID = queueID;
        }
    }
}
