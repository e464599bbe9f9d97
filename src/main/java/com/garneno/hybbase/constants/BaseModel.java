package com.garneno.hybbase.constants;

import java.io.Serializable;

/**
 * The envelope of every backend reply: status, msg and the payload in data.
 * Paging fields are left to the subclasses that have them.
 */
public class BaseModel<T> implements Serializable {

    private boolean status;
    private String msg;
    private T data;
    /** Set by a reply made without a payload; not part of the JSON. */
    private transient boolean noData;

    public BaseModel() {
    }

    public BaseModel(boolean noData) {
        this.noData = noData;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
