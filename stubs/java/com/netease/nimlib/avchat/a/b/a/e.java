// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the server's result of a call state query: whether the call is over.
package com.netease.nimlib.avchat.a.b.a;

public class e {
    private final boolean over;

    public e(boolean over) {
        this.over = over;
    }

    public boolean e() {
        return over;
    }
}
