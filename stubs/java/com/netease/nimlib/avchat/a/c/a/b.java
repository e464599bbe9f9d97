// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// an incoming call while online (command 2).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class b extends a_2 {
    private final long uid;
    private final String account;
    private final int type;
    private final long chatId;
    private final long timeTag;
    private final String extendMessage;
    private final java.util.Map uidMap;
    private final String serverAddresses;
    private final boolean multi;
    private final boolean handledElsewhere;

    public b(long uid, String account, int type, long chatId, long timeTag, String extendMessage, java.util.Map uidMap, String serverAddresses, boolean multi, boolean handledElsewhere) {
        super(2, true, null);
        this.uid = uid;
        this.account = account;
        this.type = type;
        this.chatId = chatId;
        this.timeTag = timeTag;
        this.extendMessage = extendMessage;
        this.uidMap = uidMap;
        this.serverAddresses = serverAddresses;
        this.multi = multi;
        this.handledElsewhere = handledElsewhere;
    }

    public long a() {
        return uid;
    }

    public String b() {
        return account;
    }

    public int c() {
        return type;
    }

    public long d() {
        return chatId;
    }

    public long e() {
        return timeTag;
    }

    public String f() {
        return extendMessage;
    }

    public java.util.Map g() {
        return uidMap;
    }

    public String h() {
        return serverAddresses;
    }

    public boolean i() {
        return multi;
    }

    public boolean o() {
        return handledElsewhere;
    }
}
