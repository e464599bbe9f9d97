// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// the answer to a call this client rejected (command 3).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class i extends a_2 {
    private final long chatId;

    public i(long chatId) {
        super(3, true, null);
        this.chatId = chatId;
    }

    public long a() {
        return chatId;
    }
}
