// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the capabilities of this client; a(id) tells whether capability id is on.
package com.netease.nimlib.avchat.b;

public class b {
    public static boolean a(int capability) {
        return true;
    }
}
