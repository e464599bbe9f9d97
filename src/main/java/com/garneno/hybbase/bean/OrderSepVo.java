/*
 * Holds one parcel of a split order: its own code, two status texts and carrier details. All of
 * these are strings behind unchecked getters and setters, and the class can be passed through Java
 * serialization.
 */
package com.garneno.hybbase.bean;

import java.io.Serializable;

/**
 * 订单包裹（拆单）信息
 */
public class OrderSepVo implements Serializable {

    /**
     * 物流状态 "0"-"7"
     */
    private String logistics_status;
    /**
     * Stored apart from logistics_status, and setting one never changes the other.
     */
    private String status;
    private String logistics_company;
    private String logistics_bill;
    private String sep_order_code;

    /**
     * Compare with "3".equals(getLogistics_status()). That form is null-safe, while == compares
     * references and can fail for equal text.
     */
    public String getLogistics_status() {
        return logistics_status;
    }

    public void setLogistics_status(String logistics_status) {
        this.logistics_status = logistics_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getLogistics_bill() {
        return logistics_bill;
    }

    public void setLogistics_bill(String logistics_bill) {
        this.logistics_bill = logistics_bill;
    }

    public String getSep_order_code() {
        return sep_order_code;
    }

    public void setSep_order_code(String sep_order_code) {
        this.sep_order_code = sep_order_code;
    }
}
