/*
 * Carries a list of per-type message switches as the payload of a BaseModel response. Each
 * MessageSet pairs a msgType with an isEnable value, both kept as Strings, so values such as "1"
 * and "0" in the sample must be compared as strings. DataBean and MessageSet are inner classes,
 * not static ones, so creating one directly needs an enclosing MessageSettingBean instance.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class MessageSettingBean extends BaseModel<MessageSettingBean.DataBean> {


    /**
     * messageSettingList : [{"isEnable":"1","msgType":"1"},{"isEnable":"0","msgType":"2"},{"isEnable":"1","msgType":"3"},{"isEnable":"1","msgType":"4"}]
     */

    public class DataBean {

        private List<MessageSet> messageSettingList;

        public List<MessageSet> getMessageSettingList() {
            return messageSettingList;
        }

        public void setMessageSettingList(List<MessageSet> messageSettingList) {
            this.messageSettingList = messageSettingList;
        }

    }

    public class MessageSet {
        /**
         * isEnable : 1
         * msgType : 1
         */

        private String isEnable;
        private String msgType;

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }
    }
}
