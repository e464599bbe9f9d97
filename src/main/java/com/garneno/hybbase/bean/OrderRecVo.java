/*
 * Holds one tracking record of an order as five strings, each set and read through its own getter
 * and setter with no checks.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;

/**
 * 订单跟踪信息细节
 */

public class OrderRecVo implements Serializable{

    /**
     * acttime is text, so ordering records by it as strings follows time order only when every
     * value shares one fixed-width format.
     */
    private String acttime;
    private String behavior;
    private String log_text;
    private String order_id;
    private String rec_id;

    public String getActtime() {
        return acttime;
    }

    public void setActtime(String acttime) {
        this.acttime = acttime;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getLog_text() {
        return log_text;
    }

    public void setLog_text(String log_text) {
        this.log_text = log_text;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }
}
