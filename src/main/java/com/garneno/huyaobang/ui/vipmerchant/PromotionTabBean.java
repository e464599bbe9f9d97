package com.garneno.huyaobang.ui.vipmerchant;

/**
 * One tab of the promotion strip: the activity it stands for, its title and whether it is selected.
 */
public class PromotionTabBean {
    private String activityId;
    private String title;
    private boolean selected;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
