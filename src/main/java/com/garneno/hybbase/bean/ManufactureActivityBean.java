package com.garneno.hybbase.bean;

/**
 * Message from a web page asking for the merchants of one activity.
 */
public class ManufactureActivityBean {
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
