// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the server's result of a call request: members, call type, busy.
package com.netease.nimlib.avchat.a.b.a;

import java.util.Collection;

public class h {
    private final Collection<String> members;
    private final int type;
    private final boolean busy;

    public h(Collection<String> members, int type, boolean busy) {
        this.members = members;
        this.type = type;
        this.busy = busy;
    }

    public Collection<String> d() {
        return members;
    }

    public int e() {
        return type;
    }

    public boolean g() {
        return busy;
    }
}
