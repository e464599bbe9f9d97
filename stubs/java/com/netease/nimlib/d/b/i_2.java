// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the base of a packet handler; b() gives the result the server attached to a
// packet, and a(packet, data) completes the request the packet answers.
package com.netease.nimlib.d.b;

import com.netease.nimlib.d.d.a_2;

public abstract class i_2 {
    public abstract void a(a_2 packet);

    protected Object b(a_2 packet) {
        return packet.r();
    }

    protected void a(a_2 packet, Object data) {
        com.netease.nimlib.k.b_2.c("ResponseHandler", "packet " + packet.q() + " done: " + data);
    }
}
