// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// the state of a call, with the server result (command 14).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class h extends a_2 {
    private final long timeTag;
    private final long chatId;
    private final java.util.Map uidMap;
    private final String extendMessage;
    private final String serverAddresses;
    private final String pushSound;

    public h(long timeTag, long chatId, java.util.Map uidMap, String extendMessage, String serverAddresses, String pushSound, com.netease.nimlib.avchat.a.b.a.e reply) {
        super(14, true, reply);
        this.timeTag = timeTag;
        this.chatId = chatId;
        this.uidMap = uidMap;
        this.extendMessage = extendMessage;
        this.serverAddresses = serverAddresses;
        this.pushSound = pushSound;
    }

    public long a() {
        return timeTag;
    }

    public long b() {
        return chatId;
    }

    public java.util.Map c() {
        return uidMap;
    }

    public String d() {
        return extendMessage;
    }

    public String e() {
        return serverAddresses;
    }

    public String f() {
        return pushSound;
    }
}
