/*
 * Wraps an unread-message count as the payload of a BaseModel response. The count is a String, so
 * parse it before arithmetic. DataBean is an inner class tied to an enclosing instance.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class MessageUnreadBean extends BaseModel<MessageUnreadBean.DataBean> {

    /**
     * unReadMessageCount : 3
     */

    public class DataBean {

        private String unReadMessageCount;

        public String getUnReadMessageCount() {
            return unReadMessageCount;
        }

        public void setUnReadMessageCount(String unReadMessageCount) {
            this.unReadMessageCount = unReadMessageCount;
        }
    }
}
