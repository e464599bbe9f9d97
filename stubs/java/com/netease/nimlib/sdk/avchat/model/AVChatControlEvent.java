// Stand-in for the NIM SDK (video call and IM, which cannot be had here): a control command (e.g. camera off) from the peer.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final int controlCommand;

    public AVChatControlEvent(AVChatEventType eventType, AVChatData data, int controlCommand) {
        super(eventType, data);
        this.controlCommand = controlCommand;
    }

}
