package com.garneno.hybbase.bean;

/**
 * One event of the IM long poll (no backend envelope): its sequence number, its type ("401" asks
 * to fetch the sub info again) and its content, a Base64 {@link IMMessageContentBean}.
 */
public class IMMessageBean {
    private int seq;
    private String type;
    private String content;

    public int getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
