/*
 * Response to a sent message: its payload pairs the message id with the server time, each with a
 * plain getter and setter.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class IMSendMsgBean extends BaseModel<IMSendMsgBean.Data> {
    /**
     * A non-static inner class, so a Data instance needs an enclosing IMSendMsgBean.
     */
    public class Data {
        /**
         * 消息id
         */
        private int msg_id;
        /**
         * 服务器发送时的当前毫秒级时间
         */
        private long server_time;

        public int getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }
    }
}
