// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the outcome of a call record.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Missed, Success, Rejected
}
