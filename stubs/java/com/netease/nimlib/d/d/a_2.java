// Stand-in for the NIM SDK (video call and IM, which cannot be had here): a packet from the server; q() is its command code and n() tells whether it
// carries a successful result.
package com.netease.nimlib.d.d;

public abstract class a_2 {
    private final int code;
    private final boolean ok;
    private final Object reply;

    protected a_2(int code, boolean ok, Object reply) {
        this.code = code;
        this.ok = ok;
        this.reply = reply;
    }

    public int q() {
        return code;
    }

    public boolean n() {
        return ok;
    }

    public Object r() {
        return reply;
    }
}
