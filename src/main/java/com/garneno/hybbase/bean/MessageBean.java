/*
 * Maps the message centre reply. Data wraps messageCenterList, and Msg, declared beside Data
 * rather than inside it, describes one message type with its icon, unread count, title, text and
 * two times.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Message centre: one entry per message type in data.messageCenterList. Times are epoch
 * milliseconds as text.
 */
public class MessageBean extends BaseModel<MessageBean.Data> {

    public static class Data {
        private List<Msg> messageCenterList;

        public List<Msg> getMessageCenterList() {
            return messageCenterList;
        }
    }

    public static class Msg {
        private String msgType;
        private String imageUrl;
        /**
         * Text, so parse it before comparing it with zero.
         */
        private String unReadMessageCount;
        private String msgTitle;
        private String msgContent;
        /**
         * currentTime comes with each entry, so elapsed time since msgSendTime can be computed
         * against the reply's clock rather than the device's.
         */
        private String currentTime;
        private String msgSendTime;

        public String getMsgType() {
            return msgType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUnReadMessageCount() {
            return unReadMessageCount;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getMsgSendTime() {
            return msgSendTime;
        }
    }
}
