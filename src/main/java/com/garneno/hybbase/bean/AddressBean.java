/*
 * Types a BaseModel with an ArrayList of DataBean, each an unchanged DeliveryAddress subclass.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.ArrayList;

public class AddressBean extends BaseModel<ArrayList<AddressBean.DataBean>> {
    public static class DataBean extends DeliveryAddress {
    }
}
