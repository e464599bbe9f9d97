/*
 * Declares no members and only fixes the payload type as an ArrayList of MainBuyHomeBean.DataBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class MainBuyAdapterBean extends BaseModel<ArrayList<MainBuyHomeBean.DataBean>> {
}
