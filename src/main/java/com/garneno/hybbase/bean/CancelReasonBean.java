/*
 * Models the list of reasons offered when an order is cancelled. Every level is Serializable, so
 * the whole reply or a single reason can travel in an Intent or Bundle. Reason is declared at
 * class level, beside DataBean rather than inside it.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 取消订单原因列表
 */
public class CancelReasonBean extends BaseModel<CancelReasonBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Null when the key is absent.
         */
        private List<Reason> reasonList;

        public List<Reason> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<Reason> reasonList) {
            this.reasonList = reasonList;
        }
    }

    /**
     * Static, so the cancel dialog can build one for a typed "其他" reason.
     */
    public static class Reason implements Serializable {
        /**
         * Both fields are plain strings with getters and setters, so a reason can be built by hand
         * as well as parsed.
         */
        private String reasonId;
        private String reasonName;

        public String getReasonId() {
            return reasonId;
        }

        public void setReasonId(String reasonId) {
            this.reasonId = reasonId;
        }

        public String getReasonName() {
            return reasonName;
        }

        public void setReasonName(String reasonName) {
            this.reasonName = reasonName;
        }
    }
}
