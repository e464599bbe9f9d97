/*
 * Holds counts and flags as the payload type of BaseModel, through a non-static inner Data class
 * of plain getters and setters. The three counts are longs starting at 0, and the two booleans
 * start false, so an unset Data reads as zero everywhere with both flags off.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

public class HealthInformationDetailBean extends BaseModel<HealthInformationDetailBean.Data> {

    /**
     * Non-static inner class, so a Data can only be built from an existing
     * HealthInformationDetailBean, as outer.new Data().
     */
    public class Data {
        /**
         * commentCount, praiseCount and readCount are independent longs; no code here changes one
         * when another changes.
         */
        private long commentCount;
        private long praiseCount;
        private boolean praiseStat;
        private long readCount;
        private boolean state;

        public long getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public long getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(long praiseCount) {
            this.praiseCount = praiseCount;
        }

        /**
         * Getter and setter for praiseStat change no count; praiseCount stays as stored when this
         * flag flips.
         */
        public boolean isPraiseStat() {
            return praiseStat;
        }

        public void setPraiseStat(boolean praiseStat) {
            this.praiseStat = praiseStat;
        }

        public long getReadCount() {
            return readCount;
        }

        public void setReadCount(long readCount) {
            this.readCount = readCount;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }

}
