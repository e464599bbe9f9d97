/*
 * Declares only an empty inner DataBean class, with no fields or behaviour.
 */
package com.garneno.hybbase.bean;

public class AddressB2CBean {

    public class DataBean{
    }
}
