// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the callee's answer to a call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(AVChatEventType eventType, AVChatData data) {
        super(eventType, data);
    }
}
