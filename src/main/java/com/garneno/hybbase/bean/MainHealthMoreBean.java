/*
 * Response whose payload wraps one list of MainHealthBean floor entries; getList returns the
 * stored list itself, or null when none was set.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class MainHealthMoreBean extends BaseModel<MainHealthMoreBean.DataBean> {
    public static class DataBean {
        ArrayList<MainHealthBean.DataBean.FloorListBean> list;

        public ArrayList<MainHealthBean.DataBean.FloorListBean> getList() {
            return list;
        }
    }
}
