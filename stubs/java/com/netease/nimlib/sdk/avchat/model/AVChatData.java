// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the data of one call (its channel and the peer's account).
package com.netease.nimlib.sdk.avchat.model;

public interface AVChatData {
    long getChatId();

    String getAccount();
}
