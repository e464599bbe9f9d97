// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the result of a rejected call request.
package com.netease.nimlib.avchat;

public class f {
    private final long chatId;

    public f(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public String toString() {
        return "rejected " + chatId;
    }
}
