/*
 * Adds nothing and only sets the payload to an ArrayList of MainHomeShopBean.DataBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class MainHomeShopAdapterBean extends BaseModel<ArrayList<MainHomeShopBean.DataBean>> {
}
