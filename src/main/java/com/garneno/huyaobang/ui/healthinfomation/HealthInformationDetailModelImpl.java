/*
 * Keeps the data part of the latest detail response and turns it into what the detail view shows:
 * the state flag and the praise and comment counts as text. Each getter dereferences the stored
 * data, so setModel must be called before any of them.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import com.garneno.hybbase.bean.HealthInformationDetailBean;

public class HealthInformationDetailModelImpl implements HealthInformationDetailContract.ModelImpl {

    private HealthInformationDetailBean.Data data;

    @Override
    public void setModel(HealthInformationDetailBean model) {
        data = model.getData();
    }

    @Override
    public boolean getCanUse() {
        return data.isState();
    }

    @Override
    public String getPraiseCount() {
        long praiseCount = data.getPraiseCount();
        // Zero gives an empty string rather than "0", and values above 999 are capped: 1500 gives
        // "999+", while 999 gives "999".
        if (0L == praiseCount){
            return "";
        }else if (praiseCount > 999){
            return "999+";
        }else{
            return String.valueOf(praiseCount);
        }
    }

    @Override
    public String getCommentCount() {
        long commentCount = data.getCommentCount();
        if (0L == commentCount){
            return "";
        }else if (commentCount > 999){
            return "999+";
        }else{
            return String.valueOf(commentCount);
        }
    }


}
