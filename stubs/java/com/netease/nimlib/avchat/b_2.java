// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the call info answer of the server.
package com.netease.nimlib.avchat;

public class b_2 {
    private String info;

    public void a(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "call info " + info;
    }
}
