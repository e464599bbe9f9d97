// Stand-in for the NIM SDK (video call and IM, which cannot be had here): a notification that
// only needs an acknowledgement (commands 4, 6, 8 and 10).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class d extends a_2 {
    public d(int code) {
        super(code, true, null);
    }
}
