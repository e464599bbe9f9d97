/*
 * Adds nothing and only sets the payload to an ArrayList of MainHomeHealthBean.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class MainHomeHealthAdapterBean extends BaseModel<ArrayList<MainHomeHealthBean>> {
}
