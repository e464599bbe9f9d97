// Stand-in for the NIM SDK (video call and IM, which cannot be had here): a call event with its call data.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCommonEvent {
    private final AVChatEventType eventType;
    private final AVChatData data;

    public AVChatCommonEvent(AVChatEventType eventType, AVChatData data) {
        this.eventType = eventType;
        this.data = data;
    }

    public long getChatId() {
        return data.getChatId();
    }

    public String getAccount() {
        return data.getAccount();
    }
}
