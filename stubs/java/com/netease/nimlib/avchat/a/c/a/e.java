// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// a control command from the peer (command 9).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class e extends a_2 {
    private final String account;
    private final int command;
    private final long chatId;

    public e(String account, int command, long chatId) {
        super(9, true, null);
        this.account = account;
        this.command = command;
        this.chatId = chatId;
    }

    public String a() {
        return account;
    }

    public int b() {
        return command;
    }

    public long c() {
        return chatId;
    }
}
