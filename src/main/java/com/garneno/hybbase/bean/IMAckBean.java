/*
 * Response whose payload carries only a server_time value; Data is a non-static inner class, so
 * each instance belongs to an enclosing IMAckBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class IMAckBean extends BaseModel<IMAckBean.Data> {

    public class Data {
        private long server_time;

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }
    }
}
