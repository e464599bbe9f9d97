/*
 * A plain mutable bean for one dialogue item. The setters accept any type or content without
 * checks, and wait stays false until it is set.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

/**
 * 快速问诊对话中的一项：type 0 提示，1 症状，2 提问，3 回答；wait 为等待医生回复的提问
 */
public class InterrogationVo {
    private int type;
    private String content;
    private boolean wait;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isWait() {
        return wait;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }
}
