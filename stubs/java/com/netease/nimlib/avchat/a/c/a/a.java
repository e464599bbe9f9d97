// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the notification that
// the mapping of accounts to uids (command 15).
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.d.d.a_2;

public class a extends a_2 {
    private final java.util.Map accountUidMap;

    public a(java.util.Map accountUidMap) {
        super(15, true, null);
        this.accountUidMap = accountUidMap;
    }

    public java.util.Map a() {
        return accountUidMap;
    }
}
