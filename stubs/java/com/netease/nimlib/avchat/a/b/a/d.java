// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the request that declines a call on a channel.
package com.netease.nimlib.avchat.a.b.a;

public class d {
    private final long chatId;

    public d(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public String toString() {
        return "decline " + chatId;
    }
}
