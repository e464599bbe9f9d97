// Stand-in for the NIM SDK (video call and IM, which cannot be had here): stores call records (a) and reports a finished call (b).
package com.netease.nimlib.avchat;

public class e {
    public static void a(i record) {
        synchronized (d.class) {
            d.records.put(record.chatId, record);
        }
    }

    public static void b(i record) {
        com.netease.nimlib.k.b_2.c("AVChatRecord", "call " + record.chatId + " ended, " + record.duration + " s, " + record.state);
    }
}
