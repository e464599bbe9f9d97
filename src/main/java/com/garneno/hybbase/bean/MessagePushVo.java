/*
 * Plain holder for two pushed-message values, a detail id and the redict string, each read back
 * unchanged. It extends nothing and is not Serializable.
 */
package com.garneno.hybbase.bean;

public class MessagePushVo {

    //消息id
    private String msgDetailId;
    //重定位
    private String redict;

    public String getMsgDetailId() {
        return msgDetailId;
    }

    public void setMsgDetailId(String msgDetailId) {
        this.msgDetailId = msgDetailId;
    }

    public String getRedict() {
        return redict;
    }

    public void setRedict(String redict) {
        this.redict = redict;
    }
}
