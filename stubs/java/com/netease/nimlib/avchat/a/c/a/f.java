// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// call info (command 13).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class f extends a_2 {
    private final String info;

    public f(String info) {
        super(13, true, null);
        this.info = info;
    }

    public String a() {
        return info;
    }
}
