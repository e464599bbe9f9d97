/*
 * Adds nothing and only fixes the payload type as an ArrayList of MainHomeBean.DataBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class MainHomeAdapterBean extends BaseModel<ArrayList<MainHomeBean.DataBean>> {
}
