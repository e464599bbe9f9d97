// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the answer of another client of the same account.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final int clientType;

    public AVChatOnlineAckEvent(AVChatEventType eventType, AVChatData data, int clientType) {
        super(eventType, data);
        this.clientType = clientType;
    }

}
