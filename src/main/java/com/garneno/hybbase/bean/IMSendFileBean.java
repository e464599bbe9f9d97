package com.garneno.hybbase.bean;

/**
 * JSON body of sending a picture in the IM chat; the field names are the JSON keys.
 */
public class IMSendFileBean {
    private String cid;
    private String file_name;
    private String file_size;
    /** The picture as a Base64 string. */
    private String msgContent;
    private String msg_type;
    private String to;
    private String token;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
