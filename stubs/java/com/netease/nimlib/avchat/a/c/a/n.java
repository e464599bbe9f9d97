// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// a call request this client made, with the server result (command 1).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class n extends a_2 {
    private final long timeTag;
    private final long chatId;
    private final String account;
    private final String extendMessage;
    private final java.util.Map uidMap;
    private final String serverAddresses;
    private final long uid;

    public n(long timeTag, long chatId, String account, String extendMessage, java.util.Map uidMap, String serverAddresses, long uid, com.netease.nimlib.avchat.a.b.a.h reply) {
        super(1, true, reply);
        this.timeTag = timeTag;
        this.chatId = chatId;
        this.account = account;
        this.extendMessage = extendMessage;
        this.uidMap = uidMap;
        this.serverAddresses = serverAddresses;
        this.uid = uid;
    }

    public long a() {
        return timeTag;
    }

    public long b() {
        return chatId;
    }

    public String c() {
        return account;
    }

    public String d() {
        return extendMessage;
    }

    public java.util.Map e() {
        return uidMap;
    }

    public String f() {
        return serverAddresses;
    }

    public long g() {
        return uid;
    }
}
