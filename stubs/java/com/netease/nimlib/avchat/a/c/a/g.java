// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// the peer hung up (command 7).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class g extends a_2 {
    private final String account;
    private final long chatId;
    private final long time;

    public g(String account, long chatId, long time) {
        super(7, true, null);
        this.account = account;
        this.chatId = chatId;
        this.time = time;
    }

    public String a() {
        return account;
    }

    public long b() {
        return chatId;
    }

    public long c() {
        return time;
    }
}
