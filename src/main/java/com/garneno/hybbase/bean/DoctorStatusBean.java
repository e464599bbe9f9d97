package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the doctor's waiting-count query: data.waitCount patients wait before this one, and
 * data.online tells whether the doctor takes calls now.
 */
public class DoctorStatusBean extends BaseModel<DoctorStatusBean.Data> {

    public static class Data {
        private int waitCount;
        private boolean online;

        public int getWaitCount() {
            return waitCount;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
