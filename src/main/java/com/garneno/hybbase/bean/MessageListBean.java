/*
 * Holds one page of messages as plain objects. Data carries the list, and each Msg carries one
 * message's time, title, text, image and recipe reference. Neither Data nor Msg has a setter, so
 * only reflection can fill their private fields.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.util.List;

/**
 * One page of the messages of a type: data.messageList. The send time is epoch milliseconds as text.
 */
public class MessageListBean extends BasePageModel<MessageListBean.Data> {

    public static class Data {
        /**
         * Null rather than an empty list when nothing filled it, so check for null before
         * iterating.
         */
        private List<Msg> messageList;

        public List<Msg> getMessageList() {
            return messageList;
        }
    }

    public static class Msg {
        /**
         * A value such as "60000" becomes 60000 through Long.parseLong, one minute after the
         * epoch. Parsing throws on null.
         */
        private String msgSendTime;
        private String msgTitle;
        private String msgContent;
        private String imageUrl;
        private String recipeId;

        public String getMsgSendTime() {
            return msgSendTime;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRecipeId() {
            return recipeId;
        }
    }
}
