// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the request sender; requests sent here are kept in the order they were sent
// (there is no NIM server to receive them).
package com.netease.nimlib.d;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final List<Object> sent = new ArrayList<>();

    public static e_2 a() {
        return INSTANCE;
    }

    public synchronized void a(com.netease.nimlib.avchat.a.b.a.d request) {
        sent.add(request);
        com.netease.nimlib.k.b_2.c("RequestSender", "send " + request);
    }
}
