// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// the answer of another client of this account (command 12).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class k extends a_2 {
    private final long timeTag;
    private final long chatId;
    private final int type;
    private final boolean agree;
    private final int clientType;

    public k(long timeTag, long chatId, int type, boolean agree, int clientType) {
        super(12, true, null);
        this.timeTag = timeTag;
        this.chatId = chatId;
        this.type = type;
        this.agree = agree;
        this.clientType = clientType;
    }

    public long a() {
        return timeTag;
    }

    public long b() {
        return chatId;
    }

    public int c() {
        return type;
    }

    public boolean d() {
        return agree;
    }

    public int e() {
        return clientType;
    }
}
